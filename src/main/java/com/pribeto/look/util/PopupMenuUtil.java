package com.pribeto.look.util;

import android.support.v7.widget.PopupMenu;

/**
 * Fills a popup menu from a menu resource and shows it.
 */
public class PopupMenuUtil {
    public static void showPopUpMenu(PopupMenu popupMenu, int menuRes) {
        popupMenu.inflate(menuRes);
        popupMenu.show();
    }
}
