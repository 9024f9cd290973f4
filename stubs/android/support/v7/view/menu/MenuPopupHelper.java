package android.support.v7.view.menu;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the support library's MenuPopupHelper, which no registry here serves: the
 * platform's own popup helper shows the menu at its anchor (setForceShowIcon, show).
 */
public class MenuPopupHelper extends com.android.internal.view.menu.MenuPopupHelper {

    public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView) {
        super(context, menu, anchorView);
    }
}
