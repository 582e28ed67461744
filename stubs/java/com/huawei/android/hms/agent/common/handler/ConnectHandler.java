// Stand-in for HMS Agent's ConnectHandler: the HMS Agent isn't served here (see HMSAgent).
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
