/*
 * Shows a shopping list as expandable groups of ingredient lines. Groups and children are read
 * straight from the model's items, and from each item's list, on every call. Group headers and
 * child rows each get their own layout, with a holder in the view's tag, and each bind casts the
 * model object to the matching type. Clicking a child flips its checked flag, just as the child
 * row's checkbox does through CheckChangeListener, and both paths then call notifyDataChanged.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.model.IngredientContent;
import au.gov.belleren.betterhealth.android.model.ShoppingList;

public class ShoppingListExpandableAdapter extends ExpandableAdapterBase implements ExpandableListView.OnChildClickListener {

    private ShoppingList shoppingList;

    public ShoppingListExpandableAdapter(Context context, ShoppingList model) {
        super(context);
        shoppingList = model;
    }

    @Override
    protected View createChildView(LayoutInflater inflater, int groupPosition, int childPosition, boolean isLastChild, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_shoppinglist, parent, false);
        view.setTag(new ShoppingChildRowHolder(this, view));
        return view;
    }

    @Override
    protected View createGroupView(LayoutInflater inflater, int groupPosition, boolean isExpanded, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_shoppinglist_header, parent, false);
        view.setTag(new ShoppingGroupRowHolder(view));
        return view;
    }

    @Override
    protected void bindChildView(Context context, View view, int groupPosition, int childPosition, boolean isLastChild, ViewGroup parent) {
        ((ShoppingChildRowHolder) view.getTag()).bind((IngredientContent) getChild(groupPosition, childPosition));
    }

    @Override
    protected void bindGroupView(Context context, View view, int groupPosition, boolean isExpanded) {
        ((ShoppingGroupRowHolder) view.getTag()).bind((ShoppingList.Item) getGroup(groupPosition), isExpanded);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Positions index straight into the model lists, so an out-of-range position throws rather
        // than returning null.
        return shoppingList.items.get(groupPosition).list.get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return shoppingList.items.get(groupPosition).list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return shoppingList.items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return shoppingList.items.size();
    }

    @Override
    public boolean isEmpty() {
        // A null model counts as empty, but the count and lookup methods dereference the model and
        // its item list directly.
        return shoppingList == null || shoppingList.items.size() == 0;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        IngredientContent ingredient = (IngredientContent) getChild(groupPosition, childPosition);
        ingredient.checked = !ingredient.checked;
        notifyDataChanged();
        // Returning true marks the click as handled.
        return true;
    }

    /**
     * Expanding and collapsing need no extra work here; the arrow is set from isExpanded each time
     * a header is bound.
     */
    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }
}
