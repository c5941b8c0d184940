// Stand-in for XPopup (not served): only the members this app calls.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

public class XPopup {

    private static int primaryColor = Color.parseColor("#121212");

    private XPopup() {
    }

    /**
     * Accent color for the library's built-in popups. The app uses only custom popups, so it is
     * stored but nothing here draws with it.
     */
    public static void setPrimaryColor(int color) {
        primaryColor = color;
    }

    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            popupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder moveUpToKeyboard(boolean moveUpToKeyboard) {
            popupInfo.moveUpToKeyboard = moveUpToKeyboard;
            return this;
        }

        /**
         * Hands the options to the popup and returns it, not yet shown.
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
