/*
 * Tab listing the fact sheets of one menu. Each resume requests the menu's fact sheets, the
 * response becomes the tab's list adapter, and a tap opens the chosen fact sheet. newInstance
 * writes the menu name into the arguments, and onCreate reads it back, so instances must be built
 * through newInstance.
 */
package au.gov.belleren.betterhealth.android.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import au.gov.belleren.betterhealth.android.adapters.FactSheetItemSource;
import au.gov.belleren.betterhealth.android.adapters.FactSheetListAdapter;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.data.RequestType;
import au.gov.belleren.betterhealth.android.helper.FactSheetNavigator;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.FactSheets;

import com.foxykeep.datadroid.requestmanager.Request;

public class ListTabFragment extends TabListFragment {

    private static final String TAG = ListTabFragment.class.getSimpleName();
    private String menuName;

    private void loadFactSheets() {
        String timestamp = UiHelper.getBHCConfig().getTimestampForUpdate(null, menuName);
        // Uses the Menu request type with the stored update timestamp for this menu.
        sendRequest(RequestFactory.createMenuRequestWithTab(RequestType.Menu, menuName, timestamp, 0));
    }

    public static ListTabFragment newInstance(String tabTitle, String trackingString, String menu) {
        ListTabFragment fragment = new ListTabFragment();
        // Set directly as well as in the arguments; TabListFragment.onCreate reads the title back
        // from the arguments.
        fragment.setTabTitle(tabTitle);
        Bundle args = createArgs(tabTitle, trackingString);
        args.putString("KEY_MENU", menu);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        menuName = args.getString("KEY_MENU");
    }

    @Override
    public void onRequestFinished(final Request request, final Bundle resultData) {
        // Responses for requests not held by this instance, or arriving after the view is gone,
        // are ignored.
        if (finishRequest(request)) {
            FactSheets factSheets = resultData.getParcelable(RequestFactory.keyModel);
            FactSheetItemSource itemSource = new FactSheetItemSource(factSheets);
            setListAdapter(new FactSheetListAdapter(getActivity(), itemSource));
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FactSheetNavigator.openFactSheet(this, getListAdapter().getItem(position));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the tab reloads the list and replaces the adapter.
        loadFactSheets();
    }
}
