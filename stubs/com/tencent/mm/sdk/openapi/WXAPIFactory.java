/*
 * Stand-in for the old WeChat SDK (package com.tencent.mm.sdk). WeChat itself is not on this machine;
 * the stand-in reads a callback from the intent's extras: "errCode" (int) for an answer, or
 * "reqType" (int) for a request.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    /**
     * Ignores context, appId and checkSignature, which the SDK's factory uses.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return (intent, handler) -> {
            if (intent == null) {
                return false;
            }
            if (intent.hasExtra("errCode")) {
                handler.onResp(new BaseResp(intent.getIntExtra("errCode", 0)));
                return true;
            }
            if (intent.hasExtra("reqType")) {
                handler.onReq(new BaseReq(intent.getIntExtra("reqType", 0)));
                return true;
            }
            return false;
        };
    }
}
