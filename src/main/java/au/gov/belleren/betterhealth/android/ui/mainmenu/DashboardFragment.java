/*
 * Runs the main menu page. Each resume loads the cached config, asks for fresh app config and,
 * when possible, the user's alerts. When fresh config arrives, the page schedules the feature
 * carousel and requests four menu databases plus recipe search, and their results fill the search
 * suggestions adapter. The carousel advances through a runnable posted on the handler field.
 * onPause removes that runnable, and onResume makes a new handler. Section buttons, find-service
 * and the alerts action use small listener classes that hold this fragment and call back into it.
 */
package au.gov.belleren.betterhealth.android.ui.mainmenu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.FeatureAdapter;
import au.gov.belleren.betterhealth.android.adapters.SearchSuggestionsAdapter;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.data.RequestType;
import au.gov.belleren.betterhealth.android.di.ActionBarMenu;
import au.gov.belleren.betterhealth.android.helper.AlertBinder;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.AlertResult;
import au.gov.belleren.betterhealth.android.model.BHCConfig;
import au.gov.belleren.betterhealth.android.model.FactSheets;
import au.gov.belleren.betterhealth.android.model.RecipeSearch;
import au.gov.belleren.betterhealth.android.ui.dialogs.TermsDialog;
import au.gov.belleren.betterhealth.android.ui.base.BaseFragment;

import com.foxykeep.datadroid.requestmanager.Request;

public class DashboardFragment extends BaseFragment {

    /**
     * Package-visible so that the section and listener classes log under the dashboard's tag.
     */
    static final String TAG = DashboardFragment.class.getSimpleName();

    private SearchSuggestionsAdapter adapter;
    /**
     * Package-visible because FeatureRotationRunnable reads config.features and posts itself again
     * on handler.
     */
    BHCConfig config;
    Handler handler;
    private TextView alertBadge;
    /**
     * The pending rotation, kept so it can be removed on pause or when the carousel is set up
     * again.
     */
    private Runnable rotationRunnable;

    /* Get the user's alerts if both
     * 1. the registration ID is available
     * 2. the app data is ready.
     */
    private void requestAlertsIfAvailable() {
        final Context context = getActivity();
        String regId = UiHelper.getRegistrationId(context);
        boolean regIdAvailable = !UiHelper.isBlank(regId);
        // With no registration id or data not ready, no request is sent and the badge keeps its
        // state.
        if (regIdAvailable && UiHelper.isDataReady()) {
            Request request = RequestFactory.createAlertsRequest(
                    UiHelper.getAlertSettings().getMobileId(regId));
            sendRequest(request);
        }
    }

    private void requestRecipeSearch() {

        // The timestamp is looked up per database name and sent with the request.
        String timestamp = config.getTimestampForUpdate(null, "recipes_atoz");

        Request recipeSearchRequest = RequestFactory.createRecipeSearchRequest(timestamp);
        sendRequest(recipeSearchRequest);
    }

    private void scheduleMenuLoad() {
        // Posts to a new local Handler, not the handler field, so removing the rotation in onPause
        // does not cancel this pending setup, which runs after 600 ms.
        final Handler handler = new Handler();
        // set up the feature carousel after a short delay
        handler.postDelayed(new MenuLoadRunnable(this), 600);
    }

    /**
     * Package-visible for MenuLoadRunnable. Skips all work when the view no longer exists.
     */
    final void setupFeatureCarousel() {
        final View v = getView();
        if (v != null) {
            final ViewPager pager = (ViewPager) v.findViewById(R.id.pager);
            // Assumes config and its features list are already set. They are assigned in onResume()
            // before this can run.
            pager.setOffscreenPageLimit(config.features.size());
            FeatureAdapter adapter = new FeatureAdapter(this, config);
            pager.setAdapter(adapter);
            startFeatureRotation(pager);
        }
    }

    private void startFeatureRotation(ViewPager featurePager) {
        // a carousel set up again replaces the rotation of the one before
        handler.removeCallbacks(rotationRunnable);
        rotationRunnable = new FeatureRotationRunnable(this, featurePager);
        // The first advance comes after 8000 ms, and FeatureRotationRunnable then posts itself
        // again at the same interval.
        handler.postDelayed(rotationRunnable, 8000);
    }

    private void bindFindServiceButton(View v) {
        View findService = v.findViewById(R.id.layout_findservice);
        findService.setOnClickListener(new FindServiceClickListener(this));
    }

    private void requestMenu(String dbName) {

        String timestamp = config.getTimestampForUpdate(null, dbName);

        Request menuRequest = RequestFactory.createMenuRequest(RequestType.Menu, dbName, timestamp);
        sendRequest(menuRequest);
        // Each menu request adds one to the adapter's load count, which AppConfig resets before
        // the batch, so four requests leave it at 4.
        adapter.incrementLoadCount();
    }

    @Override
    protected int getThemeResource() {
        return R.style.BetterHealth;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // show the Terms if needed
        final Context context = getActivity();
        // Checked each time the view is created, so the dialog keeps coming back until the terms
        // are accepted.
        boolean accepted = TermsDialog.isAccepted(context);
        if (!accepted) {
            TermsDialog.show(this);
        }

        bindFindServiceButton(v);

        return v;
    }

    @Override
    protected void setupMenu(ActionBarMenu menu) {

        // create the adapter
        adapter = new SearchSuggestionsAdapter(this);
        // title
        menu.setFragmentTitle(this);

        // search
        Context actionBarContext = ActionBarMenu.getActionBarContext(getActivity());
        menu.addSearchWithSuggestions(actionBarContext, adapter);

        // alerts
        View.OnClickListener alertsClickListener = new AlertsClickListener(this);
        // The badge view may be null; the Alerts result checks it before use.
        alertBadge = menu.addAlertsAction(alertsClickListener);
    }

    @Override
    public void onRequestFinished(Request request, Bundle data) {

        // Results are handled only when finishRequest returns true.
        if (finishRequest(request)) {

            RequestType requestType = RequestType.fromIndex(request.getRequestType());

            switch (requestType) {

                case AppConfig:
                    // The fresh config replaces the one loaded in onResume before the carousel is
                    // scheduled, so the carousel is built from it.
                    config = data.getParcelable(RequestFactory.keyModel);
                    scheduleMenuLoad();

                    // kick off the menu data
                    adapter.resetLoadCount();
                    // Four menu requests and one recipe search go out in a row; each Menu result
                    // then adds its fact sheets to the suggestions.
                    requestMenu("conditions_atoz");
                    requestMenu("treatments_atoz");
                    requestMenu("healthyliving_atoz");
                    requestMenu("relationships_atoz");
                    requestRecipeSearch();
                    break;

                case Menu:
                    FactSheets sheets = data.getParcelable(RequestFactory.keyModel);
                    adapter.addFactSheets(sheets);
                    break;

                case Alerts:
                    ArrayList<AlertResult> parcelableArrayList =
                            data.getParcelableArrayList(RequestFactory.keyModel);
                    int count = AlertBinder.countContents(parcelableArrayList);
                    // A count of zero leaves the badge as it is. A count of 3, for example, shows
                    // the badge with the text "3".
                    if (alertBadge != null && count > 0) {
                        alertBadge.setVisibility(View.VISIBLE);
                        alertBadge.setText("" + count);
                    }
                    break;

                case RecipeSearch:
                    RecipeSearch search = data.getParcelable(RequestFactory.keyModel);
                    adapter.setRecipeSearch(search);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public boolean isTopLevelPage() {
        return true;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainMenu = inflater.inflate(
                R.layout.fragment_mainmenu, container, false);
        // Every section gets its button styled and its own click listener bound to that section.
        for (MainMenuSection section : MainMenuSection.values()) {
            View btn = section.bindButton(mainMenu);
            final MenuButtonClickListener clickListener = new MenuButtonClickListener(this, section);
            btn.setOnClickListener(clickListener);
        }
        ViewPager viewPager = (ViewPager) mainMenu.findViewById(R.id.pager);
        // The feature view is inflated straight into the pager as a child.
        inflater.inflate(R.layout.view_newsfeature, viewPager, true);
        return mainMenu;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached config is in place before any result arrives, so setupFeatureCarousel and the
        // rotation can read it.
        config = UiHelper.getBHCConfig();
        // A new Handler is created on each onResume(); onPause() has already taken the rotation off the one
        // before.
        handler = new Handler();
        // kick off the config request to try to refresh key data
        // note: this will also fill out the menu
        sendRequest(RequestFactory.createAppConfigRequest());
        // get the user's alerts if possible
        requestAlertsIfAvailable();
        // tracking home
        AnalyticsTracker.instance().trackHome();
    }

    @Override
    public void onPause() {
        // The rotation is removed from the handler on pause, and onResume creates a new handler
        // afterwards.
        super.onPause();
        // the carousel moves on only while the dashboard is shown
        handler.removeCallbacks(rotationRunnable);
    }

    @Override
    public String toString() {
        // Gives the dashboard title. getString needs the fragment to be attached.
        return getString(R.string.title_dashboard);
    }
}
