/*
 * Runs a subclass's tap handling and then closes the drawer it was built with, so every item wired
 * to it dismisses the drawer after acting.
 */
package com.mc.xiaomi1.ui.helper;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Handles a click and then closes the drawer's start side.
 */
public abstract class DrawerCloseListener implements android.view.View.OnClickListener {
    public final DrawerLayout drawer;

    public abstract void onItemTapped(android.view.View view);

    public DrawerCloseListener(DrawerLayout drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onClick(android.view.View view) {
        this.onItemTapped(view);
        drawer.closeDrawer(8388611);
    }
}
