/* Stand-in for the old WeChat SDK (package com.tencent.mm.sdk): a request WeChat sends the app. */
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
    private final int type;

    public BaseReq(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
