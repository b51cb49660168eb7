// Small working replacement for the xwdz upgrade library: a dialog offering to open the download url.
package com.xwdz.version.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import com.xwdz.version.callback.OnCancelUpgrade;

public class UpdateEntry {
    private static OnCancelUpgrade cancelCallback;

    public static void setCancelCallback(OnCancelUpgrade cb) {
        cancelCallback = cb;
    }

    public static void start(Context context, String url) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(url)
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (!(context instanceof Activity)) {
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(i);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelCallback != null) {
                            cancelCallback.onCancelUpgrade();
                        }
                    }
                })
                .show();
    }
}
