// Stand-in for TUIKit 4.x (not served): only the members this app calls.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.SharedPreferences;

public class SharedPreferenceUtils {
    public static boolean putData(SharedPreferences sp, String key, String value) {
        return sp.edit().putString(key, value).commit();
    }
}
