package layouts;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import binding.ContentBinding;

/**
 * The views of MainActivity's activity_main, whose root is the drawer layout itself: root and
 * drawerLayout are the same view.
 */
public final class MainBinding {
    public final DrawerLayout root;
    public final BottomNavigationView bottomNavigation;
    public final DrawerLayout drawerLayout;
    public final NavigationView navigationView;
    public final ContentBinding toolbarBinding;

    public MainBinding(DrawerLayout root, BottomNavigationView bottomNavigation, DrawerLayout drawerLayout,
                       NavigationView navigationView, ContentBinding toolbarBinding) {
        this.root = root;
        this.bottomNavigation = bottomNavigation;
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
        this.toolbarBinding = toolbarBinding;
    }
}
