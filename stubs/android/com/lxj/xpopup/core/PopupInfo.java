// Stand-in for XPopup (not served): only the members this app calls.
package com.lxj.xpopup.core;

/**
 * Options collected by XPopup.Builder and handed to the popup.
 */
public class PopupInfo {
    /** Dim the area around the popup content. */
    public boolean hasShadowBg = true;
    /** Let the popup move up with the soft keyboard. */
    public boolean moveUpToKeyboard = true;
}
