package com.ixvador.qijianghelp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time strings used in generated file names.
 */
public class DateFormatUtil {

    /**
     * The current time as yyyyMMdd_HHmmss, e.g. "20240131_174502".
     */
    public static String getVideoCurTimeString() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }
}
