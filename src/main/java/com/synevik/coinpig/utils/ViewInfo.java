/*
 * Pairs a view with a width and height kept for it, as a plain mutable record.
 */
package com.synevik.coinpig.utils;

import android.view.View;

public class ViewInfo {
    public View view;
    public int width;
    public int height;

    public ViewInfo(View view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }
}
