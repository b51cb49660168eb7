/*
 * Handles the reply intent that WeChat sends by starting this activity: the WeChat API parses it
 * and calls onResp, and the activity finishes straight after. A successful login passes its auth
 * code to the main activity, and a successful share only notifies it. Any other error code is
 * dropped.
 */
package com.synevik.coinpig.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.synevik.coinpig.Consts;
import com.synevik.coinpig.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat starts this with its answer to a login or share request.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, Consts.APP_ID, false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // WeChatTest checks that a cancelled login leaves the game's last login code unchanged.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            return;
        }
        if (resp instanceof SendAuth.Resp) {
            MainActivity.inst.onWxLoginSucc(((SendAuth.Resp) resp).code);
        } else if (resp instanceof SendMessageToWX.Resp) {
            MainActivity.inst.onWxShareSucc();
        }
    }
}
