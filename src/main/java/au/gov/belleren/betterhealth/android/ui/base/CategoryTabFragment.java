/*
 * Tab listing the categories of one menu. Each resume requests the category list, the response
 * becomes the tab's list adapter, and a tap opens the chosen entry together with the topic URL
 * given at creation. Build it through newInstance, because onCreate reads the menu name and topic
 * URL from the arguments it writes.
 */
package au.gov.belleren.betterhealth.android.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import au.gov.belleren.betterhealth.android.adapters.CategoriesItemSource;
import au.gov.belleren.betterhealth.android.adapters.FactSheetListAdapter;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.data.RequestType;
import au.gov.belleren.betterhealth.android.helper.FactSheetNavigator;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.Categories;

import com.foxykeep.datadroid.requestmanager.Request;

public class CategoryTabFragment extends TabListFragment {

    private static final String TAG = CategoryTabFragment.class.getSimpleName();
    private String menuName;
    private String topicUrl;

    private void loadCategories() {
        String timestamp = UiHelper.getBHCConfig().getTimestampForUpdate(null, menuName);
        // Uses the MenuCategory request type with the stored update timestamp for this menu.
        sendRequest(RequestFactory.createMenuRequestWithTab(RequestType.MenuCategory, menuName, timestamp, 0));
    }

    public static CategoryTabFragment newInstance(String tabTitle, String trackingString, String menu, String url) {
        CategoryTabFragment fragment = new CategoryTabFragment();
        // The title is set on the field directly as well as in the arguments;
        // TabListFragment.onCreate reads it back from the arguments.
        fragment.setTabTitle(tabTitle);
        Bundle args = createArgs(tabTitle, trackingString);
        args.putString("KEY_MENU", menu);
        args.putString("KEY_TOPIC_URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        menuName = args.getString("KEY_MENU");
        topicUrl = args.getString("KEY_TOPIC_URL");

    }

    @Override
    public void onRequestFinished(final Request request, final Bundle resultData) {
        // Only a response to a request this instance still holds, while its view exists, replaces
        // the adapter.
        if (finishRequest(request)) {

            Categories categories = resultData.getParcelable(RequestFactory.keyModel);
            CategoriesItemSource itemSource = new CategoriesItemSource(categories);
            setListAdapter(new FactSheetListAdapter(getActivity(), itemSource));
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the list view, so it indexes the adapter that the latest
        // response installed.
        FactSheetNavigator.openFactSheetFromSearch(this, getListAdapter().getItem(position), topicUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so each return to the tab builds a fresh adapter.
        loadCategories();
    }
}
