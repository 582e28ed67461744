package com.telvoza.app_manager.feature.app_center;

/**
 * Posted after a comment is written; type 1 with flags "appComment" reloads the comments.
 */
public class CommentEvb {
    private int type;
    private String flags;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }
}
