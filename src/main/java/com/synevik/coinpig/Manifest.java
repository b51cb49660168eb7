/*
 * Holds a single permission name as a constant in a nested static class.
 */
package com.synevik.coinpig;

public final class Manifest {
    public static final class permission {
        public static final String coinpig = "getui.permission.GetuiService.com.ttsk.coinpig";
    }
}
