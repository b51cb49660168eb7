// Replacement for the xwdz upgrade library's cancel callback.
package com.xwdz.version.callback;

public interface OnCancelUpgrade {
    void onCancelUpgrade();
}
