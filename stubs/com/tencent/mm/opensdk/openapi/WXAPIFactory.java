// Stand-in for the WeChat OpenSDK WXAPIFactory; the api keeps requests and reads answers
// from the extras below on the intent WeChat (played by a test) starts WXEntryActivity with.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    public static final String EXTRA_COMMAND = "wx_command"; // "auth" or "share"
    public static final String EXTRA_ERR_CODE = "wx_err_code";
    public static final String EXTRA_CODE = "wx_auth_code";
    public static final String EXTRA_STATE = "wx_auth_state";

    public static final List<BaseReq> sentRequests = new ArrayList<>();
    public static String registeredAppId;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // appId and checkSignature are ignored in this stub, whereas the real factory keeps the
        // app id and can check WeChat's signature.
        return new Api(context);
    }

    static class Api implements IWXAPI {
        final Context context;

        Api(Context context) {
            this.context = context;
        }

        public boolean registerApp(String appId) {
            registeredAppId = appId;
            return true;
        }

        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        public boolean sendReq(BaseReq req) {
            // In this stub the request is only recorded, whereas the real api hands it to WeChat.
            sentRequests.add(req);
            return true;
        }

        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            String cmd = intent.getStringExtra(EXTRA_COMMAND);
            BaseResp resp;
            if ("auth".equals(cmd)) {
                SendAuth.Resp r = new SendAuth.Resp();
                r.code = intent.getStringExtra(EXTRA_CODE);
                r.state = intent.getStringExtra(EXTRA_STATE);
                resp = r;
            } else if ("share".equals(cmd)) {
                resp = new SendMessageToWX.Resp();
            } else {
                return false;
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            handler.onResp(resp);
            return true;
        }
    }
}
