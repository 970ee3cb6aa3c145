/*
 * Shows the shared shopping list in an expandable list with its groups opened, and lets the user
 * clear all items, clear the selected ones, or share the list as text. The list model is fetched
 * once in onCreate and handed to the adapter in createView. Both clear buttons change that model
 * and then tell the adapter to refresh. The adapter also takes child taps, and resuming logs the
 * cart screen and a view event.
 */
package au.gov.belleren.betterhealth.android.ui.recipes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.ShoppingListExpandableAdapter;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.di.ActionBarMenu;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.ShoppingList;
import au.gov.belleren.betterhealth.android.ui.base.BasePageFragment;

public class ShoppingListFragment extends BasePageFragment implements View.OnClickListener {

    private ExpandableListView listView;
    private ShoppingListExpandableAdapter adapter;
    /**
     * Model held for the fragment's life. Both the adapter and the share text read it.
     */
    private ShoppingList shoppingList;

    private void setupList() {
        adapter = new ShoppingListExpandableAdapter(getContext(), shoppingList);
        listView.setAdapter(adapter);
        // Child taps go to the adapter rather than to this fragment.
        listView.setOnChildClickListener(adapter);
        // Only the groups present at setup are expanded here.
        for (int count = 0; count < adapter.getGroupCount(); count++) {
            listView.expandGroup(count);
        }
    }

    @Override
    protected void setupMenu(ActionBarMenu actionBar) {
        actionBar.setFragmentTitle(this);
        actionBar.addShareAction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shoppingList = UiHelper.getShoppingList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean select = true;
        switch (item.getItemId()) {
        // Item id 1 is handled as the share action added in setupMenu. The list's text is trimmed
        // and passed on together with the "Shopping List" text.
        case 1:
            String shoppingListText = shoppingList.toString().trim();
            UiHelper.shareText(getActivity(), R.string.share_string, shoppingListText, "Shopping List");
            break;
        default:
            // Other items go to the base class, and its result is returned.
            select = super.onOptionsItemSelected(item);
        }
        return select;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_shoppinglist, container, false);

        contentView.findViewById(R.id.btn_clearall).setOnClickListener(this);
        contentView.findViewById(R.id.btn_clearselected).setOnClickListener(this);

        listView = (ExpandableListView) contentView.findViewById(R.id.list);
        // The list shows this view when its adapter has nothing to show, for example after clear
        // all.
        listView.setEmptyView(contentView.findViewById(R.id.view_empty));

        setupList();

        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Each clear call changes the model first. notifyDataChanged then tells the adapter to
        // redraw from it.
        if (v.getId() == R.id.btn_clearall) {
            shoppingList.removeAll();
            adapter.notifyDataChanged();
            AnalyticsTracker.instance().trackShoppingList("clear_all");
        } else if (v.getId() == R.id.btn_clearselected) {
            shoppingList.removeSelected();
            adapter.notifyDataChanged();
            AnalyticsTracker.instance().trackShoppingList("clear_selected");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.instance().trackRecipesScreen("Shopping cart");
        AnalyticsTracker.instance().trackShoppingList("view");
    }

    @Override
    public String toString() {
        return "Shopping List";
    }
}
