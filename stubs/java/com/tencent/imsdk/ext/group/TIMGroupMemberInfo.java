// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the served imsdk needs its Android native library and
// Tencent's cloud, neither of which exists here; state is kept in the app's process.
package com.tencent.imsdk.ext.group;

/** A member and role: 400 owner, 200 member. */
public class TIMGroupMemberInfo {

    private final String user;
    private final int role;

    TIMGroupMemberInfo(String user, int role) {
        this.user = user;
        this.role = role;
    }

    public String getUser() {
        return user;
    }

    public int getRole() {
        return role;
    }
}
