/*
 * Looks up string resources through the application context's Resources, fetched once when the
 * class loads.
 */
package com.ixvador.qijianghelp.utils;

import android.content.res.Resources;

import com.ixvador.qijianghelp.App;

public class WordUtil {
    private static Resources sResources = App.getContext().getResources();

    public static String getString(int id) {
        return sResources.getString(id);
    }
}
