package com.telvoza.app_manager.feature.app_center.government.model;

/**
 * One step of a matter's flow chart, as the detail carries it; no member is read in the app.
 */
public class FlowCharts {
}
