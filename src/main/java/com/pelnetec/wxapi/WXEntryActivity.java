/*
 * Receives callbacks from the WeChat SDK. Each incoming intent, whether at creation or when the
 * running activity is reused, goes to the IWXAPI, which calls back onReq or onResp on this
 * activity. onResp maps the response error code to a toast message and then closes the activity in
 * every case. onReq takes no action for any request type.
 */
package com.pelnetec.wxapi;

import common.AppConfig;
import common.DialogUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.pelnetec.R;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is created here and reused by onNewIntent, which assumes onCreate has
        // already run.
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.getWxAppId(), false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent means later getIntent calls return the newest one instead of
        // the launch intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            case 3:
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Zero means "no message". Codes other than 0, -2 and -4 keep it at zero, so no toast
        // appears but the activity still finishes; for example, -2 selects the errcode_cancel
        // string.
        int result = 0;
        switch (baseResp.errCode) {
            case 0:
                result = R.string.errcode_success;
                break;
            case -2:
                result = R.string.errcode_cancel;
                break;
            case -4:
                result = R.string.errcode_deny;
                break;
            default:
                break;
        }
        if (result != 0) {
            DialogUtils.showToast(getString(result), false);
        }
        finish();
    }
}
