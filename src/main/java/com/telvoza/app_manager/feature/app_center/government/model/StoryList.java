/*
 * Wraps story search results in a public rows list that starts empty rather than null.
 */
package com.telvoza.app_manager.feature.app_center.government.model;

import java.util.ArrayList;
import java.util.List;

public class StoryList {
    public List<StorySearchBean> rows=new ArrayList<>();
}
