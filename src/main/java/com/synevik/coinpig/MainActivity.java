/*
 * Hosts a game runtime (EgretNativeAndroid) and bridges it to Android. onCreate configures and
 * starts the runtime, then registers named interfaces that the game's script calls; handlers
 * answer through callExternalInterface. The handlers serve device details, installed non-system
 * packages, a private cache file, clipboard writes, WeChat login and sharing, ad screens, config
 * and version checks. Push setup and the splash ad wait until every entry in necessaryPermission
 * is granted, on the first check or after the settings page returns. The static fields are shared
 * by every instance in the process.
 */
package com.synevik.coinpig;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.qq.gdt.action.GDTAction;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.synevik.coinpig.ads.ImageAdsAgentPig;
import com.synevik.coinpig.ads.ImageAdsAgentQQ;
import com.synevik.coinpig.ads.ImageAdsHelper;
import com.synevik.coinpig.ads.SplashAdsHelper;
import com.synevik.coinpig.ads.StreamAdsAgentChuanshanjia;
import com.synevik.coinpig.ads.VideoActivityChuanshanjia;
import com.synevik.coinpig.ads.VideoActivityPig;
import com.synevik.coinpig.push.IntentPushService;
import com.synevik.coinpig.push.PushService;
import com.synevik.coinpig.version_upgrade.ApkVersionCodeUtils;
import com.xwdz.version.callback.OnCancelUpgrade;
import com.xwdz.version.core.UpdateEntry;

import java.util.ArrayList;
import java.util.List;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements OnCancelUpgrade {
    private final String TAG = "MainActivity";
    /**
     * Created lazily by loadSplashAds and then reused; the lifecycle forwards reach it only once
     * it exists.
     */
    public static SplashAdsHelper splashAdsHelper;
    /**
     * Created lazily by loadImageAds; showImageAds and hideImageAds do nothing until then.
     */
    public static ImageAdsHelper imageAdsHelper;
    /**
     * Assigned only after the runtime has initialized, so a failed start leaves it null or
     * pointing at an earlier instance.
     */
    public static MainActivity inst;
    private EgretNativeAndroid nativeAndroid;
    private IWXAPI wxApi;
    /**
     * Service class handed to PushManager.initialize on each path that finds all permissions
     * granted.
     */
    private Class userPushService = PushService.class;
    /**
     * Null until onReceivePushClientId runs, so an early getPushClientId request sends null to the
     * game.
     */
    private String pushClientId;
    private ClipboardManager cm;
    private ClipData mClipData;
    /**
     * One fixed name used by both readFile and writeFile, so the game's whole cache lives in this
     * single file.
     */
    private String cacheFileName = "pigCacheFile.dat";

    /**
     * Checked by checkPermission; push setup and the splash ad wait until every entry is granted.
     */
    public String[] necessaryPermission = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAndroid = new EgretNativeAndroid(this);

        // Returning here skips setContentView and leaves inst unset, so the activity shows
        // nothing.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.",
                    Toast.LENGTH_LONG).show();
            return;
        }

        //Egret默认显示FPS，需要显示FPS面板，请将config.showFPS设为true；
        nativeAndroid.config.showFPS = false;
        //fpsLogTime 设置FPS面板刷新的间隔时长，单位：帧
        nativeAndroid.config.fpsLogTime = 30;
        //disableNativeRender 如果要使用DragonBones，请把参数设为ture
        nativeAndroid.config.disableNativeRender = false;
        //是否清理缓存
        nativeAndroid.config.clearCache = false;

        /**
         * 设置Egret加载超时的时长。若p_time==0,则不检测是否超时。
         */
        nativeAndroid.config.loadingTimeout = 0;
        // Registered before initialize, so every bridge name is already bound when the runtime
        // starts.
        setExternalInterfaces();
        boolean isSuccess = nativeAndroid.initialize("https://tool.egret-labs.org/Weiduan/game/index.html");
        // A failed start stops setup in the same way as the GL check above.
        if (!isSuccess) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        setContentView(nativeAndroid.getRootFrameLayout());
        inst = this;

        // If anything is missing, checkPermission has just requested it, and push and splash setup
        // move to onRequestPermissionsResult or onActivityResult.
        if (checkPermission()) {
            PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
            loadSplashAds();
        }

        // 注册自定义接收消息的服务, 最后注册
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), IntentPushService.class);
        // Runs whatever the permission outcome, so WeChat login and sharing are ready even while
        // permissions are pending.
        registToWX();
        // 清理缓存
        ImageAdsAgentPig.clearInstance();
        ImageAdsAgentQQ.clearInstance();
        StreamAdsAgentChuanshanjia.clearInstance();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with resume in onResume so the game pauses while the activity is not in front.
        nativeAndroid.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
        // The splash helper exists only after loadSplashAds, hence the null checks in each
        // lifecycle forward.
        if (splashAdsHelper != null)
            splashAdsHelper.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (splashAdsHelper != null)
            splashAdsHelper.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (splashAdsHelper != null)
            splashAdsHelper.onStart();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back asks the runtime to exit the game and then still passes the event on to the
            // default handling.
            nativeAndroid.exitGame();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds each name the game calls to a handler. Query handlers answer by calling a named script
     * interface, such as getAppList answering on onGetAppList; the others act without replying.
     */
    private void setExternalInterfaces() {

        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Echo channel: a message "hi" comes back on sendToJS as "Native get message: hi".
                String str = "Native get message: " + message;
                Log.d(TAG, str);
                nativeAndroid.callExternalInterface("sendToJS", str);
            }
        });
        // 微信登陆
        nativeAndroid.setExternalInterface("wxLogin", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "call wxLogin");
                wxLogin();
            }
        });
        nativeAndroid.setExternalInterface("getAppList", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "call getAppList");
                String str = getAppList();
                nativeAndroid.callExternalInterface("onGetAppList", str);
            }
        });
        nativeAndroid.setExternalInterface("getDeviceInfo", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "call getDeviceInfo");
                String deviceInfo = getDeviceInfo();
                nativeAndroid.callExternalInterface("onGetDeviceInfo", deviceInfo);
            }
        });
        nativeAndroid.setExternalInterface("wxShareImage", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The message is a JSON string that carries base64Data; wxShareImage parses it.
                wxShareImage(message);
            }
        });
        nativeAndroid.setExternalInterface("wxShareText", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                wxShareText(message);
            }
        });
        // 激励广告
        nativeAndroid.setExternalInterface("loadAds", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The message is JSON with userId and advId, which loadAds copies into the launch
                // intent.
                loadAds(message);
            }
        });
        // 打开自有视频广告
        nativeAndroid.setExternalInterface("loadOriginAds", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                loadOriginAds(message);
            }
        });
        // 加载浏览器
        nativeAndroid.setExternalInterface("loadWeb", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                loadWeb(message);
            }
        });
        // 初始化图片广告
        nativeAndroid.setExternalInterface("loadImageAds", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                loadImageAds(message);
            }
        });
        // 显示图片广告
        nativeAndroid.setExternalInterface("showImageAds", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The message is ignored here, as it is for hideImageAds and loadSplashAds.
                showImageAds();
            }
        });
        // 隐藏图片广告
        nativeAndroid.setExternalInterface("hideImageAds", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                hideImageAds();
            }
        });
        // 开屏广告
        nativeAndroid.setExternalInterface("loadSplashAds", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                loadSplashAds();
            }
        });
        // 读取游戏缓存文件
        nativeAndroid.setExternalInterface("readFile", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "readFile");
                // The game's message is ignored; the reply is the fixed cache file's text, or an
                // empty string if the read throws.
                String str = readCacheFile(cacheFileName);
                nativeAndroid.callExternalInterface("onReadFile", str);
            }
        });
        // 写入游戏缓存文件
        nativeAndroid.setExternalInterface("writeFile", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "writeFile");
                // The whole message becomes the content handed to FileUtils for the fixed cache
                // file; the game gets no reply.
                writeCacheFile(cacheFileName, message);
            }
        });
        // 获取APP版本名
        nativeAndroid.setExternalInterface("getAppVersionName", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "getAppVersionName");
                String str = getAppVersionName();
                nativeAndroid.callExternalInterface("onGetAppVersionName", str);
            }
        });
        // 获取APP版本号
        nativeAndroid.setExternalInterface("getAppVersionCode", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "getAppVersionCode");
                String str = getAppVersionCode();
                nativeAndroid.callExternalInterface("onGetAppVersionCode", str);
            }

        });
        // APP版本检查更新
        nativeAndroid.setExternalInterface("checkAppUpgrade", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "checkAppUpgrade");
                // The message goes straight to UpdateEntry.start; the String that checkAppUpgrade
                // returns is discarded.
                checkAppUpgrade(message);
            }
        });
        // 复制文本到剪切板
        nativeAndroid.setExternalInterface("copyToClipboard", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "copyToClipboard");
                String str = copyToClipboard(message);
                // The reply is always "ok", because copyToClipboard reports no failure.
                nativeAndroid.callExternalInterface("onCopyToClipboard", str);
            }
        });
        // 同步服务器配置信息
        nativeAndroid.setExternalInterface("requireConfig", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                requireConfig(message);
            }
        });
        // 退出游戏
        nativeAndroid.setExternalInterface("exitGame", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                exitGame();
            }
        });
        // 获取推送ID
        nativeAndroid.setExternalInterface("getPushClientId", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "getPushClientId");
                // Sends the stored id even if it is still null; onReceivePushClientId also sends
                // it on its own once it arrives.
                nativeAndroid.callExternalInterface("onReceivePushClientId", pushClientId);
            }
        });
        // 激活APP
        nativeAndroid.setExternalInterface("activeApp", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                activeApp();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private String getAppVersionName() {
        return ApkVersionCodeUtils.getVerName(this);
    }

    private String getAppVersionCode() {
        // Turns the integer version code into decimal text, so 12 becomes "12".
        return Integer.toString(ApkVersionCodeUtils.getVersionCode(this));
    }

    private String checkAppUpgrade(String message) {
        // Registers the cancel callback before start, so declining the upgrade prompt reaches
        // onCancelUpgrade. Always returns an empty string.
        UpdateEntry.setCancelCallback(this);
        UpdateEntry.start(this, message);
        return "";
    }

    @Override
    public void onCancelUpgrade() {
        // Tells the game through ignoreCurrAppVersion, with an empty payload, that the upgrade was
        // cancelled.
        nativeAndroid.callExternalInterface("ignoreCurrAppVersion", "");
    }

    private String copyToClipboard(String message) {
        // Each call replaces the primary clip with a plain-text clip labelled "Label"; cm and
        // mClipData are overwritten every time.
        cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        mClipData = ClipData.newPlainText("Label", message);
        cm.setPrimaryClip(mClipData);
        return "ok";
    }

    private void writeCacheFile(String name, String message) {
        try {
            // Failures are only printed, so the game cannot tell that the write failed.
            FileUtils.writeInternal(this, name, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String readCacheFile(String name) {
        // Starts as an empty string, so a read that throws gives "" to the game.
        String str = "";
        try {
            str = FileUtils.readInternal(this, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private void exitGame() {
        int pid = android.os.Process.myPid();    //获取当前应用的PID进程号
        if (pid != 0) {
            // Kills the whole app process instead of finishing the activity, so later lifecycle
            // callbacks such as onDestroy may not run.
            android.os.Process.killProcess(pid);
        }
    }

    private void registToWX() {
        // wxLogin and both share methods use the wxApi created here, so this must run before the
        // game can call them.
        wxApi = WXAPIFactory.createWXAPI(this, Consts.APP_ID, false);
        wxApi.registerApp(Consts.APP_ID);
    }

    public void wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // Asks for user-info scope; WeChat returns the state value "wx_login" in its auth
        // response.
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        wxApi.sendReq(req);
    }

    public void onWxLoginSucc(String userInfo) {
        Log.i(TAG, "onWxCallback:" + userInfo);
        // Hands the login result string to the game unchanged.
        nativeAndroid.callExternalInterface("onWxLoginCallback", userInfo);
    }

    public void onWxShareSucc() {
        Log.i(TAG, "onWxShareCallback:");
        nativeAndroid.callExternalInterface("onWxShareCallback", "");
    }

    /**
     * Builds newline-separated key=value text, with the telephony fields first, then ScreenWidth,
     * ScreenHeight, PhoneBrand and DeviceType; the telephony fields are absent when the service is
     * null.
     */
    private String getDeviceInfo() {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        StringBuffer sb = new StringBuffer();
        if (tm != null) {
            // Both need the phone state permission; without it they are left out.
            try {
                // If the phone-state permission is missing, this throws before OsVersion is
                // appended.
                sb.append("IMEI=" + tm.getDeviceId());
                sb.append("\nOsVersion=" + tm.getDeviceSoftwareVersion());
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            // Phone type needs no permission, so it is appended outside the try.
            sb.append("\nPhoneType=" + tm.getPhoneType());
        }
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics of the default display; heightPixels can leave out system bars, so it may be
        // below the physical height.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        String brand = "\nPhoneBrand=" + Build.BRAND;//手机品牌
        String model = "\nDeviceType=" + Build.MODEL;//手机型号
        sb.append("\nScreenWidth=" + screenWidth);
        sb.append("\nScreenHeight=" + screenHeight);
        sb.append(brand);
        sb.append(model);
        return sb.toString();
    }

    private Bitmap base64ToBitmap(String base64Data) {
        // Base64.decode throws on malformed input, and decodeByteArray returns null for bytes that
        // are not an image; wxShareImage handles both cases.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private String buildTransaction(final String type) {
        // Prefix plus the millisecond clock, such as "img" followed by the current millis; a null
        // type gives the millis alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Get a small sized picture for WeChat thumbnail
     */
    public static Bitmap getWxShareBitmap(Bitmap from) {
        int width = 150;
        int height = 150;
        // Fits the image inside 150x150 and keeps its aspect ratio. A 1080x1920 bitmap gets scale
        // min(0.139, 0.078) = 0.078 and becomes 84x150. A 100x50 image is enlarged to 150x75.
        float scale = Math.min((float) width / from.getWidth(), (float) height / from.getHeight());
        return Bitmap.createScaledBitmap(from, (int) (from.getWidth() * scale), (int) (from.getHeight() * scale), false);
    }

    private void wxShareText(String message) {
        // Checked first so the toast explains why nothing happens; empty text afterwards is
        // ignored without a toast.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "没有安装微信", Toast.LENGTH_LONG).show();
            return;
        }
        if (message == null || message.length() == 0) {
            return;
        }
        try {
            WXTextObject textObj = new WXTextObject();
            textObj.text = message;
            // 用WXTextObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = message;
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
            req.message = msg;
            // Scene 0 is the single-chat session target in the WeChat SDK.
            req.scene = 0;
            // 调用api接口，发送数据到微信
            wxApi.sendReq(req);
        } catch (Exception e) {
            Toast.makeText(this, "微信分享文本错误", Toast.LENGTH_LONG).show();
        }

    }

    private void wxShareImage(String message) {
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "没有安装微信",
                    Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // Stays empty when the JSON is malformed or lacks base64Data, and the isEmpty check
            // below then shows the format toast.
            String base64Data = "";
            try {
                JSONObject json = new JSONObject(message);
                base64Data = json.getString("base64Data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (base64Data.isEmpty()) {
                Toast.makeText(this, "图片格式错误",
                        Toast.LENGTH_LONG).show();
                return;
            }
            // Strips only a PNG data-URL prefix; any other prefix stays in and makes decoding
            // fail.
            base64Data = base64Data.replace("data:image/png;base64,", "");
            Bitmap bitmap = base64ToBitmap(base64Data);
            if (bitmap == null) {
                Toast.makeText(this, "bitmat生成错误",
                        Toast.LENGTH_LONG).show();
                return;
            }
            WXImageObject img = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = img;
            // The thumbnail is the scaled-down copy, while the full bitmap goes in WXImageObject.
            msg.setThumbImage(getWxShareBitmap(bitmap));

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img"); // transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = 0;
            wxApi.sendReq(req);
        } catch (Exception e) {
            // Any exception while decoding or sending ends in this one generic toast.
            Toast.makeText(this, "微信分享图片错误",
                    Toast.LENGTH_LONG).show();
        }
    }

    // 打开穿山甲激励广告
    public void loadAds(String message) {
        Intent intent = new Intent(this, VideoActivityChuanshanjia.class);
        try {
            // Both extras are put only after both keys are read, so a bad or partial message still
            // starts the activity, but with no extras.
            JSONObject json = new JSONObject(message);
            String userId = json.getString("userId");
            String advId = json.getString("advId");
            intent.putExtra("userId", userId);
            intent.putExtra("advId", advId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }

    // 打开自有视频广告
    public void loadOriginAds(String message) {
        Intent intent = new Intent(this, VideoActivityPig.class);
        try {
            // Same parsing as loadAds: a bad or partial message starts the video screen with no
            // extras.
            JSONObject json = new JSONObject(message);
            String userId = json.getString("userId");
            String advId = json.getString("advId");
            intent.putExtra("userId", userId);
            intent.putExtra("advId", advId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        startActivity(intent);
    }

    public void loadWeb(String url) {
        Intent intent = new Intent(this, AdsActivity.class);
        // The raw message is the URL, passed on unchanged as webUrl.
        intent.putExtra("webUrl", url);
        startActivity(intent);
    }

    public void onAdsEndPlay() {
        nativeAndroid.callExternalInterface("onAdsEndPlay", "");
    }

    public void onAdsPlay(String status) {
        nativeAndroid.callExternalInterface("onAdsPlay", status);
    }

    public void sendVideoMsg(String userId, String advId) {
        // Joins the ids with a colon, so userId "u1" and advId "a2" give "u1:a2".
        nativeAndroid.callExternalInterface("sendVideoMsg", userId + ":" + advId);
    }

    /**
     * Returns true only when every necessary permission is already granted. Otherwise it requests
     * just the missing ones with request code 1 and returns false; the outcome arrives in
     * onRequestPermissionsResult.
     */
    public boolean checkPermission() {

        List<String> notGranted = new ArrayList<>();
        // 检测所有必须的权限是否已经授权过
        for (String name : necessaryPermission) {
            if (ContextCompat.checkSelfPermission(this, name) != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(name);
            }
        }
        if (!notGranted.isEmpty()) {
            String[] allPermission = new String[notGranted.size()];
            for (int i = 0; i < notGranted.size(); i++) {
                allPermission[i] = notGranted.get(i);
            }
            // 申请权限
            ActivityCompat.requestPermissions(this, allPermission, 1);
            return false;
        }
        return true;
    }

    public AlertDialog mDialog = null;

    /**
     * Rebuilt on each permission result; it holds the denials that can still be asked again.
     */
    public List<String> secondNotGranted = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        secondNotGranted = new ArrayList<>();
        Boolean canContinue = true;
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permissions[i])) {
                        // 不再询问时跳转到应用设置页
                        Intent privacyPolicyIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        privacyPolicyIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        // The result returns to onActivityResult with code 2, which checks all
                        // permissions again.
                        startActivityForResult(privacyPolicyIntent, 2);

                        canContinue = false;
                        break;
                    }
                    secondNotGranted.add(permissions[i]);
                }
            }
        }
        if (canContinue && !secondNotGranted.isEmpty()) {
            String[] allPermission = new String[secondNotGranted.size()];

            for (int i = 0; i < secondNotGranted.size(); i++) {
                allPermission[i] = secondNotGranted.get(i);
            }
            // 申请权限
            ActivityCompat.requestPermissions(MainActivity.this, allPermission, 1);
        } else if (canContinue && secondNotGranted.isEmpty()) {
            PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // checkPermission asks again for anything still missing, so coming back from settings
        // without granting starts the prompt cycle over.
        if (requestCode == 2 && checkPermission()) {
            PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
            loadSplashAds();
        }
    }

    public void loadImageAds(String message) {
        String advId = "1029077";
        int x = 50;
        int y = 50;
        int width = 1000;
        int height = 800;
        Boolean isOrigin = true;
        // Parsing stops at the first missing or malformed key, so keys read before it keep their
        // parsed values and the rest keep these defaults.
        try {
            JSONObject json = new JSONObject(message);
            advId = json.getString("advId");
            x = json.getInt("x");
            y = json.getInt("y");
            width = json.getInt("width");
            height = json.getInt("height");
            isOrigin = json.getBoolean("isOrigin");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The helper is reused across calls and init runs again with each new placement.
        if (imageAdsHelper == null)
            imageAdsHelper = new ImageAdsHelper();
        // isOrigin chooses the ad source tag: true gives ADV_TAG_PIG, false gives
        // ADV_TAG_CHUANSHANJIA.
        String advTag = isOrigin ? Consts.ADV_TAG_PIG : Consts.ADV_TAG_CHUANSHANJIA;

        // The same width and height fill both size pairs that init takes.
        imageAdsHelper.init(this, x, y, width, height, width, height, advTag);
        imageAdsHelper.loadAds(advId);
    }

    public void showImageAds() {
        if (imageAdsHelper != null)
            imageAdsHelper.showAds();
    }

    public void hideImageAds() {
        if (imageAdsHelper != null)
            imageAdsHelper.hideAds();
    }

    public void loadSplashAds() {
        // The shared helper is set up again with this activity on every call, then loads the fixed
        // splash ad id.
        if (splashAdsHelper == null)
            splashAdsHelper = new SplashAdsHelper();
        splashAdsHelper.init(this, Consts.ADV_TAG_PIG);
        splashAdsHelper.loadAds(Consts.ADV_ID_SPLASH_PIG);
    }

    public boolean enableSplash() {
        String result = HttpUtils.httpGet (Consts.CONFIG_URL_SPLASH);
        // Splash counts as enabled only when the fetched body is exactly "1"; "0" or "1" with a
        // trailing newline both give false.
        return result.equals("1")? true:false;
    }

    public void requireConfig(String message) {
        // Overwrites the static ad settings in Consts in key order; a missing or malformed key
        // stops parsing and leaves the later settings as they were.
        try {
            JSONObject json = new JSONObject(message);
            Consts.ADV_SPLASH_INTERVAL = json.getLong("splash_adv_interval");
            Consts.ADV_IMAGE_EXPIRED = json.getLong("image_adv_exprired");
            Consts.ADV_IMAGE_REQUIRE_NUM = json.getInt("image_adv_require_num");
            Log.d(TAG, "requireConfig: " + json.getLong("splash_adv_interval"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAppList() {
        String str = "";
        // On newer Android versions the returned list depends on package visibility rules.
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        for(int i=0;i<packages.size();i++) {
            PackageInfo packageInfo = packages.get(i);
            // Keeps only packages without FLAG_SYSTEM and joins their names with newlines, with no
            // trailing newline; an empty result means none qualified.
            if((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                if (str.equals(""))
                    str = packageInfo.packageName;
                else
                    str = str + "\n" + packageInfo.packageName;
            }
        }
        Log.d(TAG, "getAppList:" + str);
        return str;
    }

    public void onReceivePushClientId(String clientId) {
        // Stores the id for later getPushClientId requests and also sends it to the game right
        // away.
        pushClientId = clientId;
        nativeAndroid.callExternalInterface("onReceivePushClientId", pushClientId);

    }

    public void activeApp() {
        // Reports a START_APP action through GDTAction, which MainApplication initializes at
        // process start.
        GDTAction.logAction("START_APP");
    }
}
