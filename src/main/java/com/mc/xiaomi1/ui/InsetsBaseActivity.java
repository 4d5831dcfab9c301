/*
 * Lays out screens drawn edge to edge by turning system bar, display cutout and keyboard insets
 * into padding. Subclasses call setContentView as usual, and both overrides pass the root to
 * applyWindowInsets unless isInsetHandlingDisabled returns true. applyWindowInsets picks a target
 * view, either the root or the main child of a DrawerLayout, and records that view's padding. It
 * then installs a listener that adds the current insets to the recorded padding on every dispatch.
 * A toolbar found by findToolbar takes the top inset instead of the target, and a layout inside a
 * drawer's NavigationView, found by findContentLayout, gets the same padding as the target.
 */
package com.mc.xiaomi1.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.mc.xiaomi1.R;

public abstract class InsetsBaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content now draws under the status and navigation bars, so every screen needs the inset
        // padding installed by applyWindowInsets.
        WindowCompat.enableEdgeToEdge(getWindow());
    }

    public void applyWindowInsets(final View rootView) {
        if (rootView == null) return;
        
        View targetView = rootView;
        ViewGroup contentLayout = null;
        
        // In a drawer, the first ViewGroup child that is not a NavigationView becomes the target.
        // A NavigationView supplies the inner layout that mirrors the target's padding.
        if (rootView instanceof DrawerLayout) {
            DrawerLayout drawerLayout = (DrawerLayout) rootView;
            for (int i = 0; i < drawerLayout.getChildCount(); i++) {
                View child = drawerLayout.getChildAt(i);
                if (child instanceof NavigationView) {
                    contentLayout = findContentLayout(child, 0);
                } else if (child instanceof ViewGroup && targetView == rootView) {
                    targetView = child;
                }
            }
            // targetView cannot be null here, so this returns without a listener only when the
            // drawer had no suitable content child.
            if (targetView == null || targetView == rootView) return;
        } else {
            contentLayout = null;
        }

        // Padding is captured once so each dispatch adds insets to the layout's own padding.
        // Reading the current padding inside the listener would stack the insets again on every
        // pass.
        final int paddingLeft = targetView.getPaddingLeft();
        final int paddingTop = targetView.getPaddingTop();
        final int paddingRight = targetView.getPaddingRight();
        final int paddingBottom = targetView.getPaddingBottom();
        
        // For a drawer the search is skipped, so toolbar stays null and the top inset goes to the
        // target's padding.
        final View toolbar = findToolbar(rootView instanceof DrawerLayout ? null : targetView);
        final int originalToolbarPaddingTop = toolbar != null ? toolbar.getPaddingTop() : 0;
        
        BottomNavigationView bottomNav = rootView.findViewById(R.id.bottom_navigation);
        
        // Only MainBaseActivity subclasses reach this. On each dispatch the bar is put back to the
        // padding it had here, and the insets pass on unchanged.
        if (bottomNav != null && this instanceof MainBaseActivity) {
            final int originalBottomNavPaddingLeft = bottomNav.getPaddingLeft();

            final int originalBottomNavPaddingTop = bottomNav.getPaddingTop();

            final int originalBottomNavPaddingRight = bottomNav.getPaddingRight();

            final int originalBottomNavPaddingBottom = bottomNav.getPaddingBottom();

            ViewCompat.setOnApplyWindowInsetsListener(bottomNav, (v, insets) -> {
                    v.setPadding(originalBottomNavPaddingLeft, originalBottomNavPaddingTop, originalBottomNavPaddingRight, originalBottomNavPaddingBottom);
                    return insets;
                });
        }
        
        final View finalContentLayout = contentLayout;

        ViewCompat.setOnApplyWindowInsetsListener(targetView, (v, insets) -> {
                Insets systemInsets = insets.getInsets(
                    WindowInsetsCompat.Type.statusBars() | 
                    WindowInsetsCompat.Type.navigationBars() | 
                    WindowInsetsCompat.Type.displayCutout());
                    
                Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
                int bottomPadding;

                // While the keyboard shows, the larger of its height and the bar inset wins. A 900
                // px keyboard over a 48 px navigation bar gives 900, and once the keyboard hides
                // the bottom falls back to 48.
                if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                    bottomPadding = Math.max(imeInsets.bottom, systemInsets.bottom);
                } else {
                    bottomPadding = systemInsets.bottom;
                }
                
                int finalPaddingLeft = paddingLeft + systemInsets.left;
                int finalPaddingRight = paddingRight + systemInsets.right;
                // With a toolbar present the target gets no top inset, because the toolbar takes
                // it below.
                int finalPaddingTop = paddingTop + (toolbar == null ? systemInsets.top : 0);
                
                int finalPaddingBottom = paddingBottom + bottomPadding;
                
                v.setPadding(
                    finalPaddingLeft, 
                    finalPaddingTop, 
                    finalPaddingRight, 
                    finalPaddingBottom);
                    
                // Toolbar padding is rebuilt from the value saved at setup. For example, 0 plus a
                // 72 px status bar gives 72 on every dispatch instead of growing.
                if (toolbar != null) {
                    toolbar.setPadding(
                        toolbar.getPaddingLeft(), 
                        originalToolbarPaddingTop + systemInsets.top, 
                        toolbar.getPaddingRight(), 
                        toolbar.getPaddingBottom());
                }
                
                if (finalContentLayout != null) {
                    finalContentLayout.setPadding (
                        finalPaddingLeft, 
                        finalPaddingTop, 
                        finalPaddingRight, 
                        finalPaddingBottom);
                }
                
                return insets;
			});

        // Requests a fresh dispatch so the new listener runs even if the window has already
        // delivered its insets.
        ViewCompat.requestApplyInsets(targetView);
    }
    
    /**
     * Depth-first search for the first LinearLayout or RelativeLayout below the given view. Level
     * 0 excludes the starting view itself, and the method returns null if no such layout exists.
     */
    public final ViewGroup findContentLayout(View view, int level) {
        if (view instanceof ViewGroup) {
            if (level > 0 && (view instanceof LinearLayout || view instanceof RelativeLayout)) {
                return (ViewGroup) view;
            }
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof ViewGroup) {
                    ViewGroup result = findContentLayout(child, level + 1);
                    if (result != null) return result;
                }
            }
        }
        return null;
    }

    /**
     * Pre-order depth-first search. An AppBarLayout is returned before its children are examined,
     * so a toolbar inside one is padded through its wrapping bar. Both the platform and the
     * AppCompat Toolbar match.
     */
    public final View findToolbar(View view) {
        if (view == null) return null;
        if (view instanceof AppBarLayout) return view;
        
        if (view instanceof Toolbar) return view;
        if (view instanceof androidx.appcompat.widget.Toolbar) return view;
        
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View result = findToolbar(parent.getChildAt(i));
                if (result != null) return result;
            }
        }
        return null;
    }

    /**
     * Subclasses return true to stop both setContentView overrides from installing inset
     * listeners.
     */
    public boolean isInsetHandlingDisabled() {
        return false;
    }
    
    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent so the root view itself can be handed to applyWindowInsets
        // once it is set as content.
        View root = LayoutInflater.from(this).inflate(layoutResID, null);
        super.setContentView(root);
        if (!isInsetHandlingDisabled()) {
            applyWindowInsets(root);
        }
    }
    
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (!isInsetHandlingDisabled()) {
            applyWindowInsets(view);
        }
    }
}
