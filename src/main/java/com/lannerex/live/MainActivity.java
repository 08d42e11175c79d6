/*
 * Builds the main screen by binding views from activity_main by hand and reading an AppDetail from
 * the launch intent. It then switches among fragment containers for events, sports, highlights,
 * channels, favorites and notifications by changing their visibility and a set of boolean flags.
 * onBackPressed, applySearchQuery and the show methods all read and write those flags, so back
 * presses and search queries go to whichever screen the flags describe. onCreate also runs checks
 * on the version code, SDK levels, raw resources, the files directory and the requested
 * permissions, and throws or calls DateUtils.abort when one fails. The sports and events fragments
 * are attached only in the branch where a requested permission matches.
 */
package com.lannerex.live;

import callbacks.MenuIconCallback;

import ui.ChannelsLayout;
import ui.DrawerItemListener;

import results.PermissionResultCallback;

import binding.ContentBinding;

import layouts.MainBinding;

import core.AppUtils;
import res.ColorIds;
import res.LayoutIds;
import core.MenuClickListener;
import res.MenuIds;
import core.NavClickListener;
import core.NavItemListener;
import res.RawIds;
import res.ResIds;
import core.SearchExpandListener;
import res.StringIds;

import app.livetv.FavoritesFragment;
import app.livetv.ChannelsFragment;
import app.livetv.NotificationFragment;
import app.livetv.LiveFragment;
import fragments.HighlightsFragment;
import fragments.PromoFragment;
import fragments.SearchableFragment;
import fragments.SectionFragment;
import fragments.SportsFragment;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.lannerex.live.app.ProApplication;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import compat.IntentReader;

import dialogs.TelegramDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

import model.AppDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import search.QueryListener;

import security.IntegrityChecker;
import security.Strings;

import util.DateUtils;

import viewmodel.EventsViewModel;

/**
 * Holds every screen fragment and navigation flag as a public field, so the listener classes
 * constructed with this activity (NavItemListener, MenuClickListener, NavClickListener,
 * DrawerItemListener, QueryListener) can act on the same state.
 */
public class MainActivity extends AppCompatActivity {

    public static final int STATE_IDLE = 0;

    /**
     * The launcher is registered at field initialisation, which runs before onCreate.
     * registerForActivityResult must be called before the activity reaches STARTED, so it cannot
     * be moved into a later callback.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(24)
    );
    public String appName;
    public MainBinding mainBinding;
    public ContentBinding contentBinding;
    public ChannelsLayout layoutBinding;
    public ActionBarDrawerToggle drawerToggle;
    public ProApplication proApp;
    public MenuItem notificationsItem;
    public MenuItem searchItem;
    public SectionFragment currentDetailFragment; // current detail/list fragment
    public SectionFragment currentFragment; // current main section fragment
    // fragments
    public LiveFragment liveFragment;
    public SearchableFragment searchableFragment;
    public SportsFragment sportsFragment;
    public HighlightsFragment highlightsFragment;
    public ChannelsFragment channelsFragment;
    public FavoritesFragment favoritesFragment;
    public NotificationFragment notificationFragment;
    public PromoFragment promoFragment;
    /**
     * Stays null when appDetail.eventsData does not parse as a JSON array, and is handed to
     * EventsViewModel as is.
     */
    public JSONArray eventsJson;
    public JSONArray secondaryJson;
    public AppDetail appDetail;
    public String detailTitle;
    public String lastTitle;
    // flags
    public boolean categoryLoaded = false;
    public boolean categoryOpen = false;
    /**
     * Starts true because the events tab is the first screen shown. The back chain treats
     * "eventsShown false" as "not on the home tab".
     */
    public boolean eventsShown = true;
    public boolean sportsShown;
    public boolean favoritesOpen;
    public boolean notificationsOpen;
    /**
     * Set by the first back press on the home tab and cleared 2000 ms later. A second press while
     * it is true finishes the activity.
     */
    public boolean backPressedOnce;
    /**
     * Set to true only inside the matching-permission branch of onCreate, immediately before the
     * sports and events fragments are attached.
     */
    public boolean initialized = false;
    public int versionCode;
    /**
     * -1 until the search view has produced a query, STATE_IDLE (0) for an empty or cleared query,
     * and 2 for a non-empty one. onBackPressed and the show methods read this field, so the -1
     * value must stay distinct from 0.
     */
    public int searchState = -1;

    /**
     * Sends one query to one target, chosen in this priority order: notifications, then favorites,
     * then the channel category, and otherwise sports plus any searchable fragment. For example,
     * with favoritesOpen and categoryOpen both true, only favorites are filtered. A null query
     * only resets searchState and filters nothing.
     */
    public static void applySearchQuery(MainActivity activity, String query) {
        if (query == null) {
            activity.searchState = STATE_IDLE;
            return;
        }
        // An empty string is still passed on to the filters below, so the lists show everything
        // again. Only the state number differs from a non-empty query.
        activity.searchState = query.isEmpty() ? STATE_IDLE : 2;
        if (activity.notificationsOpen) {
            activity.notificationFragment.filterNotifications(query);
        } else if (activity.favoritesOpen) {
            activity.favoritesFragment.filterFavorites(query);
        } else if (activity.categoryOpen) {
            activity.channelsFragment.filterChannels(query);
        } else {
            activity.sportsFragment.filter(query);
            // searchableFragment is assigned only when highlights are first shown, so before that
            // the sports list is the only one filtered.
            if (activity.searchableFragment != null) activity.searchableFragment.filter(query);
        }
    }

    @Override
    public final void onBackPressed() {
        // A search that never started keeps -1. Any other state is reset to idle, so the next show
        // method clears its filter.
        if (searchState != -1) searchState = STATE_IDLE;
        // While the promo is attached, every back press is consumed. It is removed only once its
        // countdown reaches zero or below. For example, with secondsLeft at 3 the press does
        // nothing, and at 0 the promo goes and the dialog check runs.
        if (promoFragment != null) {
            if (promoFragment.secondsLeft <= 0) {
                FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                t.remove(promoFragment);
                t.commit();
                // The promo was added on the back stack: its entry goes too, so back can finish.
                getSupportFragmentManager().popBackStack();
                promoFragment = null;
                showTelegramDialog();
            }
            return;
        }
        // Notifications overlay every other screen, so they are closed first. The toolbar title
        // saved in lastTitle is restored and the bottom bar reappears.
        if (notificationsOpen) {
            notificationsOpen = false;
            currentDetailFragment = null;
            notificationsItem.setVisible(true);
            ((FragmentContainerView) layoutBinding.notiContainer).setVisibility(View.GONE);
            ((BottomNavigationView) mainBinding.bottomNavigation).setVisibility(View.VISIBLE);
            ((TextView) contentBinding.toolbarTitle).setText(lastTitle);
            // When a category is still open underneath, the toolbar navigation is left untouched
            // instead of being reset to the drawer icon.
            if (!categoryOpen) syncDrawerToggle();
            return;
        }
        if (favoritesOpen) {
            favoritesOpen = false;
            currentDetailFragment = null;
            // Closing favorites also drops the channel list held by the application object.
            proApp.channelListData = null;
            ((FragmentContainerView) layoutBinding.favContainer).setVisibility(View.GONE);
            ((BottomNavigationView) mainBinding.bottomNavigation).setVisibility(View.VISIBLE);
            ((TextView) contentBinding.toolbarTitle).setText(lastTitle);
            if (!categoryOpen) syncDrawerToggle();
            return;
        }
        // The drawer toggle is restored before the flags are cleared. Selecting the categories tab
        // again then lets the bottom navigation listener rebuild that tab, because
        // setSelectedItemId fires the item-selected listener.
        if (categoryOpen) {
            syncDrawerToggle();
            categoryOpen = false;
            categoryLoaded = false;
            channelsFragment = null;
            ((BottomNavigationView) mainBinding.bottomNavigation).getMenu().getItem(1).setChecked(true);
            ((BottomNavigationView) mainBinding.bottomNavigation).setSelectedItemId(ResIds.navigation_categories);
            return;
        }
        // Sports or highlights go back to the categories tab when events are not the home state,
        // and to the events tab otherwise. Highlights leave eventsShown as it was, so from
        // highlights this normally lands on events.
        if (sportsShown) {
            if (!eventsShown) {
                ((BottomNavigationView) mainBinding.bottomNavigation).getMenu().getItem(1).setChecked(true);
                ((BottomNavigationView) mainBinding.bottomNavigation).setSelectedItemId(ResIds.navigation_categories);
            } else {
                ((BottomNavigationView) mainBinding.bottomNavigation).getMenu().getItem(0).setChecked(true);
                ((BottomNavigationView) mainBinding.bottomNavigation).setSelectedItemId(ResIds.navigation_events);
            }
            return;
        }
        // Any other screen that is not events returns to the events tab rather than exiting.
        if (!eventsShown) {
            ((BottomNavigationView) mainBinding.bottomNavigation).getMenu().getItem(0).setChecked(true);
            ((BottomNavigationView) mainBinding.bottomNavigation).setSelectedItemId(ResIds.navigation_events);
            return;
        }
        // A second press while the flag is still set falls through to the platform back handling,
        // which finishes the activity.
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }

        Toast.makeText(this, "Tap again to exit", Toast.LENGTH_SHORT).show();
        backPressedOnce = true;
        // Timing example: a press at 0 s shows the toast, and a press at 1.5 s exits. A press at
        // 2.5 s shows the toast again because the flag was already cleared.
        new Handler(Looper.getMainLooper()).postDelayed(() -> backPressedOnce = false, 2000);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Enables vector drawables loaded from resources before super.onCreate inflates anything.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated. Instead of restoring, it
        // relaunches SplashActivity and finishes, so this screen always starts from the splash
        // flow's intent extras.
        if (savedInstanceState != null) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            return;
        }
        // Views are bound by id one by one. Each missing required view raises a
        // NullPointerException that names its resource, so a layout change fails at once with a
        // clear message.
        View rootView = getLayoutInflater().inflate(LayoutIds.activity_main, null, false);
        int id = ResIds.bottom_navigation;
        BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
        if (bottomNavigation == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        // The inflated root is the DrawerLayout itself, which is why it is passed to MainBinding
        // twice: as the root and as the drawer.
        DrawerLayout drawerLayout = (DrawerLayout) rootView;
        id = ResIds.navigationView;
        NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(rootView, id);
        if (navigationView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        id = ResIds.toolbar_binding;
        View toolbarView = ViewBindings.findChildViewById(rootView, id);
        if (toolbarView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        id = ResIds.content;
        // The fragment containers live inside the content view, which is nested in the toolbar
        // include, so their lookups are scoped to contentView.
        View contentView = ViewBindings.findChildViewById(toolbarView, id);
        if (contentView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(toolbarView.getResources().getResourceName(id)));
        }
        id = ResIds.categories_fragment_container;
        FragmentContainerView categoriesContainer = (FragmentContainerView) ViewBindings.findChildViewById(contentView, id);
        if (categoriesContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(id)));
        }
        id = ResIds.channels_fragment_container;
        FragmentContainerView channelsContainer = (FragmentContainerView) ViewBindings.findChildViewById(contentView, id);
        if (channelsContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(id)));
        }
        id = ResIds.events_fragment_container;
        FragmentContainerView eventsContainer = (FragmentContainerView) ViewBindings.findChildViewById(contentView, id);
        if (eventsContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(id)));
        }
        id = ResIds.fav_fragment_container;
        FragmentContainerView favContainer = (FragmentContainerView) ViewBindings.findChildViewById(contentView, id);
        if (favContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(id)));
        }
        id = ResIds.noti_fragment_container;
        FragmentContainerView notiContainer = (FragmentContainerView) ViewBindings.findChildViewById(contentView, id);
        if (notiContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(id)));
        }
        id = ResIds.sports_fragment_container;
        FragmentContainerView sportsContainer = (FragmentContainerView) ViewBindings.findChildViewById(contentView, id);
        if (sportsContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(id)));
        }
        RelativeLayout contentRoot = (RelativeLayout) contentView;
        // Groups the six fragment containers that the show methods and onBackPressed switch
        // between through layoutBinding.
        ChannelsLayout channelsLayout = new ChannelsLayout(categoriesContainer, channelsContainer, eventsContainer,
                favContainer, notiContainer, sportsContainer, 4);
        id = ResIds.main_toolbar_layout;
        // The app bar and the title layout are only checked for presence. Neither is kept in a
        // binding.
        if ((AppBarLayout) ViewBindings.findChildViewById(toolbarView, id) == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(toolbarView.getResources().getResourceName(id)));
        }
        id = ResIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(toolbarView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(toolbarView.getResources().getResourceName(id)));
        }
        id = ResIds.toolbar_title;
        TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(toolbarView, id);
        if (toolbarTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(toolbarView.getResources().getResourceName(id)));
        }
        id = ResIds.toolbar_title_layout;
        if ((LinearLayout) ViewBindings.findChildViewById(toolbarView, id) == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(toolbarView.getResources().getResourceName(id)));
        }
        LinearLayout toolbarRoot = (LinearLayout) toolbarView;
        ContentBinding toolbarBinding = new ContentBinding(channelsLayout, toolbar, toolbarTitle, 8);
        mainBinding = new MainBinding(drawerLayout, bottomNavigation, drawerLayout, navigationView, toolbarBinding);

        setContentView(drawerLayout);
        contentBinding = (ContentBinding) mainBinding.toolbarBinding;
        layoutBinding = (ChannelsLayout) contentBinding.contentLayout;

        proApp = (ProApplication) getApplication();

        // Notification permission is requested only on API 33 and above, only when it is not
        // already granted, and only if AppUtils reports it has not been asked before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            if (!AppUtils.wasPermissionAsked(this)) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
        appName = getString(StringIds.app_name);
        Intent intent = getIntent();
        // Above API 33, the AppDetail is read through IntentReader. Older versions use the plain
        // getParcelableExtra call under the "appDetail" key.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            appDetail = (AppDetail) IntentReader.readAppDetail(intent);
        } else {
            appDetail = intent.getParcelableExtra("appDetail");
        }

        // Parse failures are ignored, so either array can stay null and later code receives null
        // instead of an empty array.
        try {
            eventsJson = new JSONArray(appDetail.eventsData);
        } catch (JSONException ignored) {
        }
        try {
            secondaryJson = new JSONArray(appDetail.secondaryData);
        } catch (JSONException ignored) {
        }
        setSupportActionBar((Toolbar) contentBinding.toolbar);

        // The toggle is added as a drawer listener and synced so the hamburger icon follows the
        // drawer's open state from the start.
        drawerToggle = new ActionBarDrawerToggle(this, (DrawerLayout) mainBinding.drawerLayout, (Toolbar) contentBinding.toolbar,
                StringIds.open_drawer, StringIds.close_drawer);
        ((DrawerLayout) mainBinding.drawerLayout).addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // The built-in title is hidden. The screen title is shown through the toolbarTitle
        // TextView instead, and making it selected lets its marquee scroll.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        contentBinding.toolbar.setTitleTextColor(Color.WHITE);

        ((TextView) contentBinding.toolbarTitle).setSelected(true);
        drawerToggle.getDrawerArrowDrawable().setColor(Color.WHITE);

        ((BottomNavigationView) mainBinding.bottomNavigation).setOnItemSelectedListener(new NavItemListener(this));

        Menu menu = ((NavigationView) mainBinding.navigationView).getMenu();
        MenuItem whatsappItem = menu.findItem(ResIds.whatsapp);
        if (appDetail.whatsappLink.equalsIgnoreCase("no")) whatsappItem.setVisible(false);
        MenuItem cricScoreItem = menu.findItem(ResIds.cric_score);
        if (!appDetail.cricScoreUrl.startsWith("http")) cricScoreItem.setVisible(false);
        MenuItem footScoreItem = menu.findItem(ResIds.foot_score);
        if (!appDetail.footScoreUrl.startsWith("http")) footScoreItem.setVisible(false);
        MenuItem customItem = menu.findItem(ResIds.custom);
        String url = null;

        // customMenu is either "no" or a JSON object with title, url and an optional image_url.
        // For example, {"title":"X","url":"u"} makes the item visible as "X" and loads no icon.
        if (!appDetail.customMenu.equalsIgnoreCase("no")) {
            try {
                JSONObject customData = new JSONObject(appDetail.customMenu);
                String title = customData.getString("title");
                url = customData.getString("url");
                String imageUrl = customData.optString("image_url", null);
                customItem.setVisible(true);
                customItem.setTitle(title);
                if (imageUrl != null) {
                    DateUtils.loadImage(this, imageUrl, new MenuIconCallback(22, customItem));
                }
            } catch (JSONException je) {
                // If parsing fails partway, the item's visibility is left as the layout declares
                // it, and a null url is handed to the drawer listener.
                url = null;
            }
        } else {
            customItem.setVisible(false);
        }
        ((NavigationView) mainBinding.navigationView).setNavigationItemSelectedListener(new DrawerItemListener(this, 7, url));
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);

            // From API 29, the long version code is cast to int. Older releases use the int field.
            // The header TextView shows "Version: " followed by the version name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                versionCode = (int) packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
            String versionNameS = "Version: " + packageInfo.versionName;
            TextView versionNameTv = ((NavigationView) mainBinding.navigationView).getHeaderView(0)
                    .findViewById(ResIds.app_version_txt);
            versionNameTv.setText(versionNameS);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // minSdkVersion is readable from ApplicationInfo only on API 24 and above. Below that, the
        // value is fixed at 21.
        int targetSdk = getApplicationInfo().targetSdkVersion;
        int minSdk;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            minSdk = getApplicationInfo().minSdkVersion;
        } else {
            minSdk = 21;
        }

        IntegrityChecker checker = new IntegrityChecker();
        checker.activity = this;

        // Throws unless the version code is exactly 3. For example, a version code of 4 ends
        // onCreate with a RuntimeException.
        if (versionCode > 3 || versionCode < 3) {
            throw new RuntimeException("");
        }

        // Also requires a target SDK of at least 35 and a minimum SDK of exactly 21.
        if (targetSdk < 35 || minSdk > 21 || minSdk < 21) {
            throw new RuntimeException("");
        }

        final String filesDir = getFilesDir().getAbsolutePath();
        int dotCount = 0;
        // Loop through the directory path and count dots, stopping once more than two are found
        for (int i = 0; i < filesDir.length() && dotCount <= 2; i++) {
            if (filesDir.charAt(i) == '.') {
                dotCount++;
            }
        }
        if (dotCount > 2) {
            DateUtils.abort();
        }

        // Each of these five raw resources must parse as a JSON object, or abort is called.
        int[] jsonFiles = {RawIds.live, RawIds.loading, RawIds.error, RawIds.update, RawIds.progress};

        for (int resId : jsonFiles) {
            InputStream inputStream = checker.activity.getResources().openRawResource(resId);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            StringBuilder jsonStringBuilder = new StringBuilder();

            try {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    jsonStringBuilder.append(line);
                }
            } catch (IOException e) {
                // A read error is only printed. The text collected so far is still parsed below,
                // so a partial file usually fails the JSON check.
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String jsonString = jsonStringBuilder.toString();
            try {
                new JSONObject(jsonString);
            } catch (JSONException e) {
                DateUtils.abort();
            }
        }

        try {

            // RawIds must declare exactly five fields. The value of the fifth field plus one must
            // not name any resource: if N is that id and N+1 resolves, abort is called. The
            // NotFoundException is the passing path.
            Field[] fields = RawIds.class.getDeclaredFields();
            if (fields.length > 5 || fields.length < 5) {
                DateUtils.abort();
            }
            Field field = fields[4];
            int resourceId = field.getInt(RawIds.class) + 1;
            try {
                String resourceName = getResources().getResourceName(resourceId);
                if (resourceName != null) DateUtils.abort();
            } catch (Resources.NotFoundException ignored) {

            }
        } catch (IllegalAccessException e) {
            DateUtils.abort();
        }

        PackageManager pm = getPackageManager();
        try {
            // Looks through the app's requested permissions for one equal to the decoded string.
            // Only a match leads to the screen being built. Every other path reaches the abort
            // after the try block.
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;

            if (requestedPermissions != null) {
                String expectedPermission = Strings.decode("");
                for (String permission : requestedPermissions) {
                    if (permission.equals(expectedPermission)) {
                        IntegrityChecker.verify(this);
                        // Both IntegrityChecker flags must be true after verify. The
                        // non-short-circuit & evaluates both fields either way.
                        if (!(IntegrityChecker.firstPassed & IntegrityChecker.secondPassed)) {
                            DateUtils.abort();
                        }
                        initialized = true;
                        // Sports is attached first and events second. showEventsFragment then
                        // leaves the events container visible, sportsShown false and
                        // currentFragment on the live fragment.
                        showSportsFragment();
                        showEventsFragment();
                        if (!initialized) {
                            DateUtils.abort();
                        }
                        String notiUrl = appDetail.notificationUrl;
                        // A promo is shown only when the notification URL, once trimmed, starts
                        // with "http". Otherwise the dialog check runs straight away.
                        if (notiUrl != null && notiUrl.trim().startsWith("http")) {
                            String notiTitle = appDetail.notificationTitle;
                            NavItemListener navItemListener = new NavItemListener(MainActivity.this);
                            PromoFragment promo = new PromoFragment(0);
                            promo.handler = new Handler(Looper.getMainLooper());
                            // The countdown starts at 3, and onBackPressed ignores back presses
                            // until it reaches zero.
                            promo.secondsLeft = 3;
                            promo.url = notiUrl;
                            promo.title = notiTitle;
                            promo.listener = navItemListener;
                            promoFragment = promo;
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            // The promo is added over the whole android.R.id.content area, with a
                            // fade and a back-stack entry that onBackPressed pops.
                            transaction.add(android.R.id.content, promoFragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        } else {
                            showTelegramDialog();
                        }
                        // Returning here skips the abort at the end, which is reached only when no
                        // requested permission matched or the package lookup failed.
                        return;
                    }

                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Falls through to the failure below
        }
        DateUtils.abort();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.menu_buttons, menu);

        MenuItem favItem = menu.findItem(ResIds.favorites);
        favItem.setOnMenuItemClickListener(new MenuClickListener(MainActivity.this, 0));
        MenuItem refreshItem = menu.findItem(ResIds.refresh);
        refreshItem.setOnMenuItemClickListener(new MenuClickListener(MainActivity.this, 1));

        notificationsItem = menu.findItem(ResIds.notifications);
        notificationsItem.setOnMenuItemClickListener(new MenuClickListener(MainActivity.this, 2));

        searchItem = menu.findItem(ResIds.search);
        // The expand listener receives the favorites and refresh items so it can act on them while
        // search is expanded.
        searchItem.setOnActionExpandListener(new SearchExpandListener(MainActivity.this, favItem, refreshItem));
        var searchView = (SearchView) searchItem.getActionView();
        // The hint and text colors are set on the search field inside the SearchView, found by its
        // AppCompat id.
        var searchEditText = (SearchView.SearchAutoComplete) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setHintTextColor(ContextCompat.getColor(this, ColorIds.gray_77));
        searchEditText.setTextColor(Color.WHITE);

        searchView.setQueryHint("Search..");
        searchView.setOnQueryTextListener(new QueryListener(28, this));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Restores the hamburger icon in place of the up arrow and routes toolbar navigation clicks
     * through NavClickListener mode 0. showBackNavigation installs mode 1.
     */
    public final void syncDrawerToggle() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerToggle.syncState();
        ((Toolbar) contentBinding.toolbar).setNavigationOnClickListener(
                new NavClickListener(MainActivity.this, 0));
    }

    /**
     * The fragment and its view model are created only once. Later calls only change flags and
     * visibility.
     */
    public final void showEventsFragment() {
        // check for lazy load first launch
        if (liveFragment == null) {

            // The view model is scoped to this activity, so any later request for EventsViewModel
            // from this activity's provider gets the fields filled in here.
            EventsViewModel viewModel = new ViewModelProvider(this).get(EventsViewModel.class);

            viewModel.eventsData = eventsJson;
            viewModel.message = appDetail.message;
            viewModel.messageUrl = appDetail.messageUrl;
            viewModel.banner = appDetail.bannerAd;
            viewModel.bannerAdAction = appDetail.bannerAdAction;
            liveFragment = new LiveFragment();
            var eventsFragTrans = getSupportFragmentManager().beginTransaction();
            eventsFragTrans.add(ResIds.events_fragment_container, liveFragment);
            eventsFragTrans.commit();
        }
        eventsShown = true;
        sportsShown = false;
        // Showing events clears sportsShown and categoryOpen, so a back press from here reaches
        // the double-press exit.
        categoryOpen = false;
        currentFragment = liveFragment;
        // Sports data on the application object is cleared whenever sports is not the visible
        // screen.
        proApp.sportsData = null;
        ((FragmentContainerView) layoutBinding.eventsContainer).setVisibility(View.VISIBLE);
        ((FragmentContainerView) layoutBinding.sportsContainer).setVisibility(View.GONE);
        ((FragmentContainerView) layoutBinding.categoriesContainer).setVisibility(View.GONE);
        ((FragmentContainerView) layoutBinding.channelsContainer).setVisibility(View.GONE);
        syncDrawerToggle();

    }

    public final void showSportsFragment() {
        // Created once, with the sports API link passed in the "api" argument.
        if (sportsFragment == null) {
            String apiLink = appDetail.sportsApi;
            SportsFragment fragment = new SportsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("api", apiLink);
            fragment.setArguments(bundle);
            sportsFragment = fragment;
            var sportsFragTrans = getSupportFragmentManager().beginTransaction();
            sportsFragTrans.add(ResIds.sports_fragment_container, sportsFragment);
            sportsFragTrans.commit();
        }
        sportsShown = true;
        categoryOpen = false;
        currentFragment = sportsFragment;
        // The application object holds the sports fragment's data while sports is visible, and
        // showEventsFragment clears it again.
        proApp.sportsData = sportsFragment.sportsData;
        ((FragmentContainerView) layoutBinding.channelsContainer).setVisibility(View.GONE);
        ((FragmentContainerView) layoutBinding.eventsContainer).setVisibility(View.GONE);
        ((FragmentContainerView) layoutBinding.categoriesContainer).setVisibility(View.GONE);
        ((FragmentContainerView) layoutBinding.sportsContainer).setVisibility(View.VISIBLE);
        syncDrawerToggle();

        // Only an idle search (0) resets the list. At -1 no search has run, and at 2 the current
        // filter is kept.
        if (searchState == STATE_IDLE)
            sportsFragment.filter("");
    }

    /**
     * Highlights share the categories container and become the searchableFragment, so
     * applySearchQuery filters them along with sports.
     */
    public final void showHighlightsFragment() {
        if (highlightsFragment == null) {
            highlightsFragment = new HighlightsFragment();
            searchableFragment = highlightsFragment;
            var highlightsFragTrans = getSupportFragmentManager().beginTransaction();
            highlightsFragTrans.add(ResIds.categories_fragment_container, highlightsFragment);
            highlightsFragTrans.commit();
        }
        // Back leaves highlights as it leaves categories: to events (eventsShown stays true).
        sportsShown = true;
        categoryOpen = false;
        currentFragment = highlightsFragment;
        ((FragmentContainerView) layoutBinding.channelsContainer).setVisibility(View.GONE);
        ((FragmentContainerView) layoutBinding.eventsContainer).setVisibility(View.GONE);
        ((FragmentContainerView) layoutBinding.sportsContainer).setVisibility(View.GONE);
        layoutBinding.categoriesContainer.setVisibility(View.VISIBLE);
        syncDrawerToggle();

        // Same rule as sports: an idle search resets the highlights filter when this tab is shown
        // again.
        if (searchState == STATE_IDLE)
            highlightsFragment.filter("");
    }

    /**
     * Opens the URL with ACTION_VIEW. If no app can handle it, a toast shows the exception message
     * instead of crashing.
     */
    public final void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    public final void showTelegramDialog() {
        // The dialog needs telegramPopup to be "yes" in any case, and the "show_tg" preference
        // must not be false. A missing preference counts as true.
        if (appDetail.telegramPopup.equalsIgnoreCase("yes")) {
            var sp = getSharedPreferences(DateUtils.PREFERENCES, Context.MODE_PRIVATE);
            boolean show = sp.getBoolean("show_tg", true);
            if (!show) return;
            Dialog telegramDialog = new TelegramDialog(this, appDetail.telegramLink);
            telegramDialog.setCancelable(true);
            // Back dismisses the dialog, but a touch outside does not. The transparent window
            // background means only the dialog's own layout is drawn.
            telegramDialog.setCanceledOnTouchOutside(false);
            telegramDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            telegramDialog.show();
        }
    }

    /**
     * Switches the toolbar to the up arrow and routes its clicks through NavClickListener mode 1.
     */
    public final void showBackNavigation() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((Toolbar) contentBinding.toolbar).setNavigationOnClickListener(
                new NavClickListener(MainActivity.this, 1));
    }

    /**
     * Passes the title and URL to WebActivity as "title" and "url" extras.
     */
    public final void openWebPage(String title, String channelUrl) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", channelUrl);
        startActivity(intent);
    }

    @Override
    public final void onResume() {
        // Runs on every resume, so a first launch that passes the permission branch verifies
        // twice: once in onCreate and once here.
        IntegrityChecker.verify(this);
        super.onResume();
    }

}
