// Stand-in for the WeChat OpenSDK WXImageObject.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;

    public WXImageObject(Bitmap bmp) {
        imageData = WXMediaMessage.png(bmp);
    }
}
