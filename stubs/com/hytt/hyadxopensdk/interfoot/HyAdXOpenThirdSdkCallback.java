// Stand-in for the HyAdX callback asking the app to fill a slot through one third-party SDK.
package com.hytt.hyadxopensdk.interfoot;

import java.util.ArrayList;

public interface HyAdXOpenThirdSdkCallback {
    void needRequestSdk(int code, String message, String sdkname, String posid, String layoutid,
                        ArrayList<String> fillUrls, ArrayList<String> clickUrls,
                        ArrayList<String> impUrls, String sign);
}
