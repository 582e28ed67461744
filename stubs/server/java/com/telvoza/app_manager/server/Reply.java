// Part of the backend stand-in (stubs/server, see README): the app's real server can't be had here.
package com.telvoza.app_manager.server;

/**
 * Stand-in for the app's backend (the real server can't be had): a finished answer, either an envelope
 * {code, msg, data} or raw bytes (images).
 */
public class Reply extends Exception {
    final int status;
    final int code;
    final String msg;
    final Object data;
    final byte[] bytes;
    final String contentType;

    Reply(int status, int code, String msg, Object data, byte[] bytes, String contentType) {
        super(msg, null, false, false);
        this.status = status;
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.bytes = bytes;
        this.contentType = contentType;
    }

    /** Envelope {code:200, msg:"ok", data}. */
    public static Reply ok(Object data) {
        return new Reply(200, 200, "ok", data, null, null);
    }

    /** Envelope {code, msg} with HTTP 200, as the app's error codes (10004, 10100, ...) come. */
    public static Reply fail(int code, String msg) {
        return new Reply(200, code, msg, null, null, null);
    }

    /** HTTP 401 with body {code:401}. */
    public static Reply unauthorized() {
        return new Reply(401, 401, "token失效", null, null, null);
    }

    /** HTTP 404 with body {code:404}. */
    public static Reply notFound(String what) {
        return new Reply(404, 404, "not found: " + what, null, null, null);
    }

    /** Raw bytes, e.g. a PNG. */
    public static Reply raw(byte[] bytes, String contentType) {
        return new Reply(200, 200, "ok", null, bytes, contentType);
    }
}
