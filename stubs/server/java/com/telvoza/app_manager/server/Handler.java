// Part of the backend stand-in (stubs/server, see README): the app's real server can't be had here.
package com.telvoza.app_manager.server;

/**
 * Stand-in for the app's backend (the real server can't be had): one endpoint. The returned object is the
 * envelope's data (code 200, msg "ok"); return or throw a {@link Reply} for anything else.
 */
public interface Handler {
    Object handle(Req r) throws Reply;
}
