// Stand-in for the Egret native runtime: keeps config, url, callbacks and JS calls for a test playing the game.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import org.egret.runtime.launcherInterface.INativePlayer;

public class EgretNativeAndroid {
    public static EgretNativeAndroid latest;

    public static class Config {
        public boolean showFPS;
        public boolean disableNativeRender;
        public boolean clearCache;
        public int fpsLogTime;
        public long loadingTimeout;
    }

    public final Config config = new Config();
    private final Context context;
    public String url;
    public FrameLayout root;
    public final LinkedHashMap<String, INativePlayer.INativeInterface> interfaces = new LinkedHashMap<>();
    public final List<String[]> jsCalls = new ArrayList<>();
    public int pauseCalls;
    public int resumeCalls;
    public int exitGameCalls;

    public EgretNativeAndroid(Context context) {
        this.context = context;
        latest = this;
    }

    public boolean checkGlEsVersion() {
        // Always true in this stub, whereas the real runtime checks the device's OpenGL ES
        // support.
        return true;
    }

    public boolean initialize(String url) {
        // In this stub initialize only keeps the url and makes an empty root, whereas the real
        // runtime loads the game from it.
        this.url = url;
        root = new FrameLayout(context);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return root;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface cb) {
        interfaces.put(name, cb);
    }

    public void callExternalInterface(String name, String message) {
        jsCalls.add(new String[]{name, message});
    }

    public void pause() {
        pauseCalls++;
    }

    public void resume() {
        resumeCalls++;
    }

    public void exitGame() {
        exitGameCalls++;
    }

    // Game side: call into native by interface name.
    public void callNative(String name, String message) {
        interfaces.get(name).callback(message);
    }
}
