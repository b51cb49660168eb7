// Stand-in for the GDT Action SDK: keeps the ids and the logged actions.
package com.qq.gdt.action;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class GDTAction {
    public static String userActionSetId;
    public static String secretKey;
    public static final List<String> loggedActions = new ArrayList<>();

    public static void init(Context context, String userActionSetId, String secretKey) {
        GDTAction.userActionSetId = userActionSetId;
        GDTAction.secretKey = secretKey;
    }

    public static void logAction(String name) {
        loggedActions.add(name);
    }
}
