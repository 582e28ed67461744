// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk): not served by Maven Central, and it needs Xiaomi's
// push service and cloud, which don't exist here.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** A pushed message (none arrive here, as there is no push cloud). */
public class MiPushMessage implements Serializable {
}
