/*
 * Maps the items of a wrapped ArrayAdapter to category rows. getItemId groups items by the hash of
 * their category text, and getView shows that text in a header TextView. The constructor inflates
 * the layout once to check that the header TextView exists, so a bad layout or id fails at
 * construction rather than on first draw. CategoryViewHolder repeats that lookup for each new row
 * and is kept in the row's tag for reuse.
 */
package au.gov.belleren.betterhealth.android.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;

public class CategoryAdapter<T extends Categorized> {

    private static final String tag = CategoryAdapter.class.getSimpleName();

    private final int layoutId;

    private final int headerTextId;

    private final ArrayAdapter<T> adapter;
    public CategoryAdapter(int layoutId, int headerTextId, ArrayAdapter<T> adapter) {

        checkLayout(adapter.getContext(), layoutId, headerTextId);

        this.layoutId = layoutId;
        this.headerTextId = headerTextId;
        this.adapter = adapter;
    }

    /**
     * Inflates with no parent only to look up the id, then drops the view; a missing TextView
     * raises IllegalArgumentException carrying describeView's output.
     */
    private void checkLayout(Context context, int layoutId, int headerTextId) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);

        TextView headertext = (TextView) view.findViewById(headerTextId);
        if (headertext == null) {
            throw new IllegalArgumentException("No TextView in layout. layout id: " + layoutId
                    + ", header text field id: " + headerTextId + "," + describeView(view));
        }
    }

    /**
     * Lists the view and, for a ViewGroup, each direct child with its id; grandchildren are not
     * visited.
     */
    static String describeView(View view) {
        StringBuilder sb = new StringBuilder();
        sb.append("view: ").append(view.toString());


        if (view instanceof ViewGroup) {
            sb.append(", children { ");

            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                sb.append("child#").append(i).append(":");
                View child = group.getChildAt(i);
                sb.append("{id=").append(child.getId()).append("}").append(child.toString());
            }

            sb.append("}");
        }

        return sb.toString();
    }


    /**
     * Items with the same category share one id, so two "Fruit" items both return
     * "Fruit".hashCode(), and a null category uses the hash of the no_category string. Positions
     * at or past getCount() throw IndexOutOfBoundsException. Different categories can share an id,
     * since it is a 32-bit hash widened to long.
     */
    public long getItemId(int position) {

        if (position >= adapter.getCount()) {
            throw new IndexOutOfBoundsException("Invalid position. position: " + position + ", count: " + adapter.getCount());
        }

        T item = adapter.getItem(position);
        String category = item.getCategory();
        category = category != null? category: adapter.getContext().getString(R.string.no_category);
        return category.hashCode();
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        CategoryViewHolder vh;

        // A fresh row is inflated against parent without being attached, and its holder is stored
        // as the tag so reused rows skip the lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            try {
                vh = new CategoryViewHolder(convertView, headerTextId);
            } catch (IllegalArgumentException e) {
                // The constructor already checked this layout id, so a failure here is reported as
                // a state error rather than as a bad argument.
                throw new IllegalStateException(e);
            }
            convertView.setTag(vh);
        } else {
            // The tag is cast to CategoryViewHolder, so every convertView passed back must be one
            // made by this method.
            vh = (CategoryViewHolder) convertView.getTag();
        }

        // A null category shows the same "no category" text that getItemId groups it under.
        String category = adapter.getItem(position).getCategory();
        vh.setCategory(category != null ? category : adapter.getContext().getString(R.string.no_category));

        return convertView;
    }
}
