/*
 * Holds the root and the bottom navigation view of the main layout.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainLayoutBinding {
    public final ConstraintLayout root;

    public final BottomNavigationView bottomNavigation;

    /**
     * layout is discarded. root and layout share a type, so swapping them still compiles but binds
     * the wrong view as root.
     */
    public MainLayoutBinding(ConstraintLayout root,
                              ConstraintLayout layout ,
                              BottomNavigationView bottomNavigation) {
        this.root = root;
        this.bottomNavigation = bottomNavigation;
    }
}
