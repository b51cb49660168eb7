// Stand-in for the GDT requested ad size (-2 height: left to the SDK).
package com.qq.e.ads.nativ;

public class ADSize {
    public final int width, height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
