/* Stand-in for the old WeChat SDK (package com.tencent.mm.sdk): the app's handle on WeChat. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    /** Reads WeChat's callback from the intent; false when the intent carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
