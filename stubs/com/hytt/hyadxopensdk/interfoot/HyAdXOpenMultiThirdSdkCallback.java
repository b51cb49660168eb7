// Stand-in for the HyAdX callback asking the app to fill a slot through several third-party SDKs.
package com.hytt.hyadxopensdk.interfoot;

import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenThirdSdk;

import java.util.ArrayList;

public interface HyAdXOpenMultiThirdSdkCallback {
    void needRequestMultiSdk(int code, String message, ArrayList<HyAdXOpenThirdSdk> thirdSdk, String extra);
}
