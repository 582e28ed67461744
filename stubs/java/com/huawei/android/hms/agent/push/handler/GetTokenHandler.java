// Stand-in for HMS Agent's GetTokenHandler: the HMS Agent isn't served here (see HMSAgent).
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rtnCode);
}
