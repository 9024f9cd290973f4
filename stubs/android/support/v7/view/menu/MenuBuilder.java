package android.support.v7.view.menu;

import android.content.Context;

/**
 * Stand-in for the support library's MenuBuilder, which no registry here serves: the platform's
 * own menu builder does the work.
 */
public class MenuBuilder extends com.android.internal.view.menu.MenuBuilder {

    public MenuBuilder(Context context) {
        super(context);
    }
}
