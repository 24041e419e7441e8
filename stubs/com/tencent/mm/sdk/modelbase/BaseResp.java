/* Stand-in for the old WeChat SDK (package com.tencent.mm.sdk): WeChat's answer to a share or login. */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;

    public BaseResp(int errCode) {
        this.errCode = errCode;
    }
}
