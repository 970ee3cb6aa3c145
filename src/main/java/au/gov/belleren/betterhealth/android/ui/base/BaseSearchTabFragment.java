/*
 * Tabbed screen that loads an A to Z list of fact sheets for the subclass's menu and wires it into
 * the action bar search box. Each resume sends the request. The response feeds a list adapter used
 * to look up picked items, and a search adapter that handles query text and supplies suggestions.
 * A picked suggestion comes back through onPositionChanged, which opens that fact sheet.
 */
package au.gov.belleren.betterhealth.android.ui.base;

import android.os.Bundle;
import android.support.v7.widget.SearchView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.FactSheetItemSource;
import au.gov.belleren.betterhealth.android.adapters.FactSheetListAdapter;
import au.gov.belleren.betterhealth.android.adapters.FactSheetSearchAdapter;
import au.gov.belleren.betterhealth.android.adapters.PositionListener;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.data.RequestType;
import au.gov.belleren.betterhealth.android.di.ActionBarMenu;
import au.gov.belleren.betterhealth.android.helper.CacheKeys;
import au.gov.belleren.betterhealth.android.helper.FactSheetNavigator;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.FactSheets;

import com.foxykeep.datadroid.requestmanager.Request;

public abstract class BaseSearchTabFragment extends BaseTabFragment implements PositionListener {

    private static final String TAG = BaseSearchTabFragment.class.getSimpleName();

    private SearchView searchView;

    private FactSheetListAdapter listAdapter;

    private void loadAtoZ() {
        String menu = CacheKeys.atozKey(getMenuName());
        // The stored update timestamp for this cache key is sent with the request.
        String timestamp = UiHelper.getBHCConfig().getTimestampForUpdate(null, menu);
        sendRequest(RequestFactory.createMenuRequestWithTab(RequestType.Menu, menu, timestamp, 0));
    }

    public abstract String getMenuName();

    @Override
    protected void setupMenu(ActionBarMenu menu) {
        menu.setFragmentTitle(this);
        searchView = menu.addSearchWithHint(ActionBarMenu.getActionBarContext(getActivity()),
                getString(R.string.ab_search_factsheets_hint));
    }

    @Override
    public void onRequestFinished(final Request request, final Bundle resultData) {
        // Ignored when the view is gone or the request is not one this instance still holds.
        if (finishRequest(request)) {

            FactSheets factSheets = resultData.getParcelable(RequestFactory.keyModel);
            FactSheetItemSource itemSource = new FactSheetItemSource(factSheets);
            listAdapter = new FactSheetListAdapter(getActivity(), itemSource);
            FactSheetSearchAdapter searchCursor = new FactSheetSearchAdapter(getActivity(), this, factSheets);
            // searchView is assigned in setupMenu, so the options menu must exist before this
            // response arrives.
            searchView.setOnQueryTextListener(searchCursor);
            searchView.setOnSuggestionListener(searchCursor);
            searchView.setSuggestionsAdapter(searchCursor);

        }
    }

    @Override
    public void onPositionChanged(int position) {
        // listAdapter is built from the latest response, so the position is looked up in that
        // data.
        FactSheetNavigator.openFactSheet(this, listAdapter.getItem(position));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAtoZ();
    }
}
