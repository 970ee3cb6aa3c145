/*
 * Lists the fact sheets for one topic. On each resume it reads the topic key and menu from the
 * arguments, requests that menu using a path built from them and the config's update timestamp,
 * and logs the topic to analytics. When the request finishes, the returned FactSheets are wrapped
 * in an adapter for the list. Tapping an item hands it to FactSheetNavigator.
 */
package au.gov.belleren.betterhealth.android.ui.mainmenu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import au.gov.belleren.betterhealth.android.adapters.FactSheetItemSource;
import au.gov.belleren.betterhealth.android.adapters.FactSheetListAdapter;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.data.RequestType;
import au.gov.belleren.betterhealth.android.di.ActionBarMenu;
import au.gov.belleren.betterhealth.android.helper.FactSheetNavigator;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.FactSheets;
import au.gov.belleren.betterhealth.android.ui.base.BaseListFragment;

import com.foxykeep.datadroid.requestmanager.Request;

public class TopicsFragment extends BaseListFragment
{
    private void trackTopic(String topic)
    {
        // Null or empty keys are not logged.
        if (!TextUtils.isEmpty(topic))
        {
            AnalyticsTracker.instance().trackTopic(topic);
        }
    }

    private void loadTopic(String key, String menu)
    {
        // The config supplies a timestamp for this key and menu, which is sent along with the
        // request.
        String timestampForUpdate = UiHelper.getBHCConfig().getTimestampForUpdate(key, menu);
        String path = buildPath(key, menu);

        // Requests tab 0 of the menu at that path.
        sendRequest(RequestFactory.createMenuRequestWithTab(RequestType.Menu, path, timestampForUpdate, 0));
    }

    /**
     * With key "a" and menu "b" the path is "a/b"; with a null key it is just "b".
     */
    private String buildPath(String key, String menu)
    {
        if(key == null) {
            return menu;
        }
        return key +"/"+ menu;
    }

    @Override
    protected void setupMenu(ActionBarMenu actionBar)
    {
        actionBar.setFragmentTitle(this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData)
    {
        if (finishRequest(request))
        {

            FactSheets factSheets = resultData.getParcelable(RequestFactory.keyModel);
            // Each finished request installs a new adapter, replacing any earlier list.
            FactSheetItemSource data = new FactSheetItemSource(factSheets);
            FactSheetListAdapter adapter = new FactSheetListAdapter(getActivity(), data);
            setListAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The item comes from the adapter currently set on the list.
        FactSheetNavigator.openFactSheet(this, getListAdapter().getItem(position));
    }

    @Override
    public void onResume()
    {
        // Reloads on every resume, so returning to the screen sends a fresh request.
        super.onResume();
        String key = getArguments().getString(RequestFactory.keyTopic);
        String menu = getArguments().getString(RequestFactory.keyTopicMenu);

        loadTopic(key, menu);
        trackTopic(key);
    }

    @Override
    public String toString()
    {
        return "Topics";
    }
}
