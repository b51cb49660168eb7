/*
 * Checks WeChat login and the text and image shares from the game's side. A bridge call records a
 * request in the WeChat API, and WeChat's reply is played by starting WXEntryActivity with
 * command, error-code and code extras. Each test launches the app afresh, and bitmap decoding is
 * strict, so bad image data fails.
 */
package com.synevik.coinpig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.synevik.coinpig.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;

/** WeChat login and share; the WeChat app is played through the SDK stand-in. */
public class WeChatTest extends GameTestBase {
    /**
     * The base class clears this list before each test, so index 0 is the current test's first
     * request.
     */
    private final List<?> sent = WXAPIFactory.sentRequests;

    @Before
    public void launch() {
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        start();
    }

    private void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // A package under this name is what makes the shares go through instead of showing a
        // toast.
        shadowOf(app.getPackageManager()).installPackage(wx);
    }

    /** WeChat answers by starting WXEntryActivity. */
    private void answer(String command, int errCode, String code) {
        Intent i = new Intent(app, WXEntryActivity.class).putExtra(WXAPIFactory.EXTRA_COMMAND, command)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode).putExtra(WXAPIFactory.EXTRA_CODE, code);
        Robolectric.buildActivity(WXEntryActivity.class, i).setup();
    }

    private void assertToast(int count, String text) {
        assertEquals(count, ShadowToast.shownToastCount());
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void login() {
        call("wxLogin", "");
        // Login is sent even without WeChat installed, with these scope and state values.
        SendAuth.Req req = (SendAuth.Req) sent.get(0);
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("wx_login", req.state);
        answer("auth", BaseResp.ErrCode.ERR_OK, "code-1");
        assertEquals("code-1", heard("onWxLoginCallback"));
        // A cancelled reply leaves the last login code at code-1.
        answer("auth", BaseResp.ErrCode.ERR_USER_CANCEL, "code-2");
        assertEquals("code-1", heard("onWxLoginCallback"));
    }

    @Test
    public void shareText() {
        call("wxShareText", "play coinpig");
        // Without WeChat, text and image shares each show the same toast and send nothing.
        assertToast(1, "没有安装微信");
        call("wxShareImage", "{\"base64Data\":\"x\"}");
        assertToast(2, "没有安装微信");
        installWeChat();
        call("wxShareText", "");
        // Empty text sends no request.
        assertTrue(sent.isEmpty());
        call("wxShareText", "play coinpig");
        WXMediaMessage msg = ((SendMessageToWX.Req) sent.get(0)).message;
        assertEquals("play coinpig", ((WXTextObject) msg.mediaObject).text);
        // The share callback arrives only with WeChat's OK reply, as an empty message.
        assertNull(heard("onWxShareCallback"));
        answer("share", BaseResp.ErrCode.ERR_OK, null);
        assertEquals("", heard("onWxShareCallback"));
    }

    @Test
    public void shareImageWithThumbnail() throws Exception {
        installWeChat();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String data = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        call("wxShareImage", new JSONObject().put("base64Data", data).toString());
        WXMediaMessage msg = ((SendMessageToWX.Req) sent.get(0)).message;
        assertSize(300, 200, ((WXImageObject) msg.mediaObject).imageData);
        // A 300x200 image is sent at full size with a 150x100 thumbnail; no toast means no error
        // path ran.
        assertSize(150, 100, msg.thumbData);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    private void assertSize(int width, int height, byte[] png) {
        Bitmap b = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Comparing one "WxH" string shows both sides when it fails.
        assertEquals(width + "x" + height, b.getWidth() + "x" + b.getHeight());
    }

    @Test
    public void shareImageErrors() {
        installWeChat();
        call("wxShareImage", "{}");
        // A missing base64Data key and a body that is not JSON show the same format toast; data
        // that does not decode to a bitmap shows a different one, and none of them sends a
        // request.
        assertToast(1, "图片格式错误");
        call("wxShareImage", "not json");
        assertToast(2, "图片格式错误");
        call("wxShareImage", "{\"base64Data\":\"data:image/png;base64,AAAA\"}");
        assertToast(3, "bitmat生成错误");
        assertTrue(sent.isEmpty());
    }
}
