/*
 * Static utility holding a log tag and a setAvatar method that takes an icon URL.
 */
package com.ixvador.qijianghelp.fragment;

public class TXIMUtil {

    private final static String TAG = "TXIMUtil";

    public static void setAvatar(String mIconUrl){
    }

}
