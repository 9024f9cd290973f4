package android.support.v7.widget;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * Stand-in for the support library's PopupMenu, which no registry here serves. Its menu is a
 * support MenuBuilder, so that callers can show it through MenuPopupHelper; item clicks reach the
 * listener through the menu's callback.
 */
public class PopupMenu {

    private final Context context;
    private final MenuBuilder menu;

    /**
     * The anchor is not kept and there is no show(); the support PopupMenu shows its own popup at
     * the anchor.
     */
    public PopupMenu(Context context, View anchor) {
        this.context = context;
        this.menu = new MenuBuilder(context);
    }

    public Menu getMenu() {
        return menu;
    }

    public MenuInflater getMenuInflater() {
        return new MenuInflater(context);
    }

    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        menu.setCallback(new com.android.internal.view.menu.MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(com.android.internal.view.menu.MenuBuilder builder, MenuItem item) {
                // A null listener throws here on the first click; the support class checks for
                // null and returns false.
                return listener.onMenuItemClick(item);
            }

            @Override
            public void onMenuModeChange(com.android.internal.view.menu.MenuBuilder builder) {
            }
        });
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }
}
