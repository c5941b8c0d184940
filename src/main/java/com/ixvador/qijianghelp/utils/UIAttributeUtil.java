package com.ixvador.qijianghelp.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads resource ids from the current theme's attributes.
 */
public class UIAttributeUtil {

    /**
     * The resource the theme gives for attr, or defaultResId when the theme does not set it.
     */
    public static int getResResources(Context context, int attr, int defaultResId) {
        TypedValue typedValue = new TypedValue();
        if (context != null && context.getTheme().resolveAttribute(attr, typedValue, true) && typedValue.resourceId != 0) {
            return typedValue.resourceId;
        }
        return defaultResId;
    }
}
