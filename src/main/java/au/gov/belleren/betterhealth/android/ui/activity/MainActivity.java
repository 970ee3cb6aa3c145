/*
 * Hosts every page in one fragment container, beside a navigation drawer list and a toolbar whose
 * home button either toggles the drawer or acts as Back. onCreate wires the views, the drawer
 * adapter with its header row, the back stack listener and the toggle. On a fresh start it shows
 * the dashboard as the bottom page and then handles any alert extras from the launching intent.
 * Drawer clicks clear the back stack before replacing the page. Every back stack change refreshes
 * the toolbar indicator from the current page's top-level flag.
 */
package au.gov.belleren.betterhealth.android.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import au.gov.belleren.betterhealth.android.BHApp;
import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.NavDrawerAdapter;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.helper.Enableable;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.menu.NavDrawerItem;
import au.gov.belleren.betterhealth.android.ui.mainmenu.DashboardFragment;
import au.gov.belleren.betterhealth.android.ui.alerts.AlertsListFragment;
import au.gov.belleren.betterhealth.android.ui.alerts.HealthInfoFragment;
import au.gov.belleren.betterhealth.android.ui.base.BasePageFragment;

import com.google.android.gcm.GCMRegistrar;
import com.bralevik.common.logging.FileLogger;

public class MainActivity extends AppCompatActivity
        implements FragmentManager.OnBackStackChangedListener, AdapterView.OnItemClickListener {

    /**
     * Tag passed to FileLogger for this activity's log lines.
     */
    private static final String TAG = MainActivity.class.getSimpleName();

    private NavDrawerAdapter navAdapter;
    private Toolbar toolbar;
    private ListView drawerList;
    private DrawerLayout drawerLayout;
    private ProgressBar progressBar;

    /**
     * Assigned in onCreate and used later by onConfigurationChanged, onPostCreate,
     * onOptionsItemSelected and updateDrawerIndicator, so none of these may run before onCreate.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Processes extras in the given bundle.
     * Starts AlertsListFragment if DisplayAlerts is true and no alert URL is provided.
     * If an alert URL is provided, starts the HealthInfoFragment showing that alert
     * with the alert title ("Alerts" if the title is blank).
     *
     * @param extras the extras bundle containing alert parameters.
     */
    private void handleIntentExtras(Bundle extras) {
        if (extras != null) {
            boolean displayAlerts = extras.getBoolean("DisplayAlerts", false);
            if (displayAlerts) {
                String alertTitle = extras.getString("AlertTitle");
                String alertUrl = extras.getString("AlertUrl");

                // The title and URL can be null when the extras lack them; showAlert treats null
                // the same as blank.
                showAlert(alertTitle, alertUrl);
            }
        }
    }

    /**
     * Replaces whatever page is in the container; with backStack true the transaction is recorded,
     * so Back returns to the page that was replaced.
     */
    private void showFragment(BasePageFragment f, boolean backStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, f);
        if (backStack) {
            fragmentTransaction.addToBackStack(null).commit();
        } else {
            fragmentTransaction.commit();
        }
    }

    private void showAlert(String alertTitle, String alertUrl) {
        // A blank URL means no specific alert, so the alert list opens instead of a single alert.
        if (UiHelper.isBlank(alertUrl)) {
            showFragment(new AlertsListFragment(), true);
        } else {
            if (UiHelper.isBlank(alertTitle)) alertTitle = "Alerts";
            // The extra is appended to the fixed prefix as it is, with no separator added, so it
            // must already carry whatever path or query text the server expects.
            alertUrl = "http://www2.health-info.example/mnsd/showalert" + alertUrl;
            showFragment(HealthInfoFragment.newInstance(alertTitle, alertUrl), true);
        }
    }

    private void showDashboard() {
        // Added without a back stack entry, so the dashboard is the bottom page and Back from it
        // goes to the default activity handling.
        showFragment(new DashboardFragment(), false);
    }

    /**
     * Top-level pages show the drawer icon and other pages show the up arrow. Fragments that are
     * not BasePageFragment leave the indicator unchanged.
     */
    private void updateDrawerIndicator() {
        Fragment f = getCurrentFragment();
        // With no fragment in the container yet, the indicator keeps its current state.
        if (f != null) {
            if (f instanceof BasePageFragment) {
                drawerToggle.setDrawerIndicatorEnabled(((BasePageFragment) f).isTopLevelPage());
            }
        }
    }

    /**
     * Always hides the keyboard first. The return value tells onBackPressed whether this press was
     * used up by closing the drawer.
     */
    private boolean closeDrawerIfOpen() {
        UiHelper.hideKeyboard(this);
        boolean wasOpen = false;
        if (drawerLayout.isDrawerOpen(drawerList)) {
            wasOpen = true;
            drawerLayout.closeDrawer(drawerList);
        }
        return wasOpen;
    }

    // FragmentManager.OnBackStackChangedListener interface implementation

    @Override
    public void onBackStackChanged() {
        // Runs after every push and pop, including the full pop done by drawer clicks, so the
        // indicator always follows the page now on screen.
        updateDrawerIndicator();
    }

    public void setProgressVisible(boolean visible) {
        // Does nothing when the layout has no spinner. Hiding uses INVISIBLE, so the spinner keeps
        // its space in the layout.
        if (progressBar != null) {
            if (visible) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    public Fragment getCurrentFragment() {
        // Null while nothing has been committed to the container yet.
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public void updateNavigationSelection() {

        // Matching uses exact class identity, so a subclass of an item's target class does not
        // mark that item as selected.
        Class currentFragmentClass = getCurrentFragment().getClass();
        if (navAdapter != null) {
            for (int position = 0; position < navAdapter.getCount(); position++) {
                NavDrawerItem item = navAdapter.getItem(position);
                item.setSelected(item.getTargetClass() == currentFragmentClass);
            }
            // Redraws the list so the new selection flags show.
            navAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in three stages: close an open drawer, else let an enabled Enableable
        // page handle it, else use the default behavior.
        if (closeDrawerIfOpen()) {
            FileLogger.verbose(TAG, "Navigation drawer closed");
        } else {
            Fragment f = getCurrentFragment();
            // An Enableable page that reports isEnabled true takes the press itself, and the
            // activity does nothing more.
            if (f instanceof Enableable && ((Enableable) f).isEnabled()) {
                // fragment has handled it
                FileLogger.verbose(TAG, "fragment handled back button internally");
            } else {
                // The default pops the last back stack entry, or leaves the activity when the
                // stack is empty.
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Lets the toggle update its indicator for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        drawerLayout = (DrawerLayout) findViewById(R.id.layout_drawer);
        drawerList = (ListView) findViewById(R.id.list_drawer);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the home button that onOptionsItemSelected routes either to the drawer toggle or
        // to Back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        progressBar = (ProgressBar) findViewById(R.id.progress_spinner);

        // Set up the drawer list with a header, the adapter and the click listener
        navAdapter = new NavDrawerAdapter(this);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        View header = inflater.inflate(
                R.layout.view_nav_drawer_header, drawerList, false);
        // The header is added before the adapter is set, so ListView positions are one ahead of
        // adapter positions, which onItemClick corrects for.
        drawerList.addHeaderView(header);
        drawerList.setAdapter(navAdapter);
        drawerList.setOnItemClickListener(this);
        drawerList.setFitsSystemWindows(true);

        // fragment manager
        final FragmentManager fm = getSupportFragmentManager();
        // Drives updateDrawerIndicator through onBackStackChanged.
        fm.addOnBackStackChangedListener(this);

        // The toggle follows the drawer's open and close events
        drawerToggle = new DrawerToggle(this, drawerLayout);
        // Routes drawer slide events to the toggle, which hides the keyboard on each slide.
        drawerLayout.setDrawerListener(drawerToggle);

        // Only on a fresh start; after recreation the fragment manager restores the pages, and
        // they are kept rather than replaced by a new dashboard.
        if (savedInstanceState == null) {
            showDashboard();
            // Runs after the dashboard is shown, so an alert page opened here sits above it and
            // Back returns to the dashboard.
            handleIntentExtras(getIntent().getExtras());
        }

        // Set the drawer drop shadow
        drawerLayout.setDrawerShadow(R.drawable.shadow_nav_drawer, Gravity.START);

        // Tracking deep link
        AnalyticsTracker.instance().trackDeepLink(getIntent(), MainActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Passes the activity to the GCM registrar before the normal teardown.
        GCMRegistrar.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int relativePosition, long id) {

        // A tap on the header row is ignored completely and leaves the drawer open.
        if (relativePosition != 0) {

            // position 0 is the header view
            int adapterPosition = relativePosition - 1;
            // For example, a tap at list position 3 reads adapter item 2.
            NavDrawerItem item = navAdapter.getItem(adapterPosition);

            Class targetClass = item.getTargetClass();
            // An item with no target class opens nothing and only closes the drawer.
            if (targetClass != null) {
                // Creates the page by class name, so the target needs a public no-argument
                // constructor. The item's extras become its arguments and may be null.
                Fragment fragment = Fragment.instantiate(this, targetClass.getName());
                fragment.setArguments(item.getExtras());

                FragmentManager fm = getSupportFragmentManager();
                // A null name with INCLUSIVE pops every entry, so drawer navigation always starts
                // from the page at the bottom of the stack.
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                FragmentTransaction fragmentTransaction = fm.beginTransaction();

                fragmentTransaction.replace(R.id.fragment_container, fragment);

                // The dashboard replaces the bottom page without an entry. Any other page gets an
                // entry, so Back returns to the page left after the pop.
                if (targetClass == DashboardFragment.class) {
                    fragmentTransaction.commit();

                } else {
                    fragmentTransaction.addToBackStack(null).commit();
                }

                // Tracking navigation
                AnalyticsTracker.instance().trackNavigation(
                        "side_menu", BHApp.getInstance().getResources().getString(item.getTitleRes()), null
                );
            }

            // method collapses drawer if it was expanded
            closeDrawerIfOpen();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Alert extras on a later intent open the alert page on top of the current stack.
        Bundle extras = intent.getExtras();
        handleIntentExtras(extras);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean itemHandled = true;
        int itemId = item.getItemId();
        // On a top-level page the home button opens or closes the drawer. On any other page it
        // acts as the up arrow and goes back.
        if (itemId == android.R.id.home) {
            Fragment f = getCurrentFragment();
            // A fragment that is not a BasePageFragment, or an empty container, counts as not
            // top-level.
            boolean isTopLevelPage = f instanceof BasePageFragment ? ((BasePageFragment) f).isTopLevelPage() : false;
            if (isTopLevelPage) {
                itemHandled = drawerToggle.onOptionsItemSelected(item);
            } else {
                // itemHandled stays true, because the back press consumes the click.
                onBackPressed();
            }
        } else {
            itemHandled = super.onOptionsItemSelected(item);
        }
        return itemHandled;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }
}
