/*
 * Base for each screen placed in the main activity's fragment container. It themes the fragment
 * and counts loads in progress to drive the activity's progress bar. It rebuilds the action bar
 * menu for the screen and replaces itself with the next screen on navigation. onAttach must run
 * before onCreateView, since the themed context it builds is used to clone the inflater.
 * onCreateView creates the keyboard detector that onResume registers with and onDestroyView
 * detaches.
 */
package au.gov.belleren.betterhealth.android.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.BHApp;
import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.di.ActionBarMenu;
import au.gov.belleren.betterhealth.android.helper.KeyboardListener;
import au.gov.belleren.betterhealth.android.helper.KeyboardVisibilityDetector;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.ui.activity.MainActivity;

import com.bralevik.common.logging.FileLogger;

public abstract class BasePageFragment extends Fragment implements KeyboardListener {

    private final static String TAG = BasePageFragment.class.getSimpleName();
    /**
     * Number of loads begun and not yet ended; the progress bar is shown while it is above zero.
     */
    private int progressCount;
    private KeyboardVisibilityDetector keyboardDetector;
    private ActionBarMenu actionBarMenu;
    private Context themedContext;

    private void updateNavigation() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.updateNavigationSelection();
        }
    }

    /**
     * Only logs when the fragment is detached or hosted by an activity other than MainActivity.
     */
    private void showProgress(boolean bool) {
        FragmentActivity parentActivity = getActivity();

        if (parentActivity == null || !(parentActivity instanceof MainActivity)) {
            FileLogger.error(TAG, "Activity doesn't support progress bar");
        } else {
            ((MainActivity) parentActivity).setProgressVisible(bool);
        }
    }

    protected int getThemeResource() {
        return R.style.BetterHealth;
    }

    /**
     * Each call is matched by one endLoading. For example, two requests sent give a count of 2;
     * after the first ends the count is 1 and the bar stays, and after the second it is 0 and the
     * bar hides.
     */
    protected void beginLoading() {
        progressCount++;
        showProgress(true);
    }

    protected void endLoading() {
        // Requests restored from saved state were not counted by this instance, so the count stops
        // at zero.
        progressCount = Math.max(0, progressCount - 1);
        showProgress(progressCount > 0);
    }

    public Context getThemedContext() {
        return themedContext;
    }

    protected ActionBarMenu getActionBarMenu() {
        return actionBarMenu;
    }

    @Override
    public void onKeyboardShown() {
    }

    @Override
    public void onKeyboardHidden() {
        if (actionBarMenu != null) {
            actionBarMenu.collapseSearch();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cloning the inflater with the themed context makes the views from createView use the
        // style from getThemeResource instead of the container's.
        LayoutInflater themedInflater = inflater.cloneInContext(themedContext);
        View rootView = createView(themedInflater, container, savedInstanceState);
        keyboardDetector = new KeyboardVisibilityDetector(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The theme is applied to the activity and to a wrapper used for this fragment's views;
        // subclasses change both through getThemeResource.
        activity.setTheme(getThemeResource());
        themedContext = new ContextThemeWrapper(getActivity(), getThemeResource());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressCount = 0;
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops the items left by the previous screen before setupMenu adds this
        // screen's own.
        menu.clear();
        actionBarMenu = new ActionBarMenu(menu);
        setupMenu(actionBarMenu);
    }

    protected void setupMenu(ActionBarMenu menu) {
        // do nothing
    }

    /**
     * The replacement goes on the back stack, so pressing back returns to this screen; an attached
     * activity is needed for the fragment manager.
     */
    public void navigateTo(BasePageFragment fragment) {
        UiHelper.hideKeyboard(getActivity());
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    public void openFragment(Class<? extends BasePageFragment> fragmentClass, Bundle args) {
        ContextWrapper context = getActivity();
        if (context == null) {
            context = BHApp.getInstance();
        }
        // Fragment.instantiate creates the class by reflection, so it needs a public no-argument
        // constructor; the application context above is enough for it when the fragment is
        // detached.
        Fragment fragmentInstance = Fragment.instantiate(context, fragmentClass.getName());
        fragmentInstance.setArguments(args);
        navigateTo((BasePageFragment) fragmentInstance);
    }

    public boolean handleBackPressed() {
        return false;
    }

    public boolean isTopLevelPage() {
        return false;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        // Resets the count so a view rebuilt from the back stack starts with nothing pending, and
        // hides the bar for the next screen.
        progressCount = 0;
        showProgress(false);
        // The detector belongs to this view; the next onCreateView creates a new one that onResume
        // registers with.
        keyboardDetector.detach();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the activity's navigation selection matching the page now on top.
        updateNavigation();
        keyboardDetector.addListener(this);
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        // actionBarMenu is null here if onCreateOptionsMenu never ran, e.g. for a tab not shown.
        if (actionBarMenu != null) {
            actionBarMenu.clearMenu();
        }
        actionBarMenu = null;
    }
}
