// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the served imsdk needs its Android native library and
// Tencent's cloud, neither of which exists here; state is kept in the app's process.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C,
    Group
}
