/*
 * Lists a recipe category as rows of subcategories in a sticky-header list, each row with an
 * optional asset image. Rows flagged as headers get a title-only layout and holder. The rest get a
 * subcategory holder, which loads images through the shared image loader and fade-in listener held
 * here. setCategory fills the rows, and the view-type methods keep header and subcategory views
 * apart when rows are recycled.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.helper.FadeInListener;
import au.gov.belleren.betterhealth.android.model.RecipeCategories;

public class CategoryListAdapter extends StickyHeaderAdapter<CategoryItem> {

    /**
     * Read by each SubCategoryRowHolder, which loads its image through this loader.
     */
    com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    com.nostra13.universalimageloader.core.assist.ImageLoadingListener loadingListener;
    private RecipeCategories.RecipeCategory category;

    public CategoryListAdapter(Context context) {
        super(context, 0);
        this.imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        this.loadingListener = new FadeInListener();
    }

    @Override
    public View createView(LayoutInflater inflater, int position, ViewGroup parent) {
        View view;
        // The layout is chosen from the row's header flag, and bindView relies on the same flag to
        // cast the view's tag.
        CategoryItem model = getItem(position);
        if (model.isHeader) {
            view = inflater.inflate(R.layout.item_list_header_cell, parent, false);
            HeaderRowHolder holder = new HeaderRowHolder(view);
            view.setTag(holder);
        } else {
            view = inflater.inflate(R.layout.item_recipe_category_list_cell, parent, false);
            SubCategoryRowHolder holder = new SubCategoryRowHolder(this, view);
            view.setTag(holder);
        }

        return view;
    }

    @Override
    public void bindView(Context context, View view, int position) {
        if (getItem(position).isHeader) {
            ((HeaderRowHolder) view.getTag()).bind(getItem(position));
        } else {
            ((SubCategoryRowHolder) view.getTag()).bind(getItem(position));
        }
    }

    /**
     * Adds rows and never clears the old ones, so calling it again appends. The type is "cat" when
     * tabIndex is 0 and "isi" for any other value. A null category changes nothing and sends no refresh.
     */
    public void setCategory(RecipeCategories.RecipeCategory category, int tabIndex) {
        this.category = category;
        if (this.category != null) {
            for (RecipeCategories.RecipeSubCategory subCategory : category.subcategory) {
                String cat = tabIndex == 0 ? "cat" : "isi";
                add(new CategoryItem(subCategory.name, subCategory.key, subCategory.image, category.name, cat));
            }
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows are type 0 and the others type 1. Both values stay below the count of 2, so
        // a recycled view always comes back for a row of the same kind, and bindView's cast of its
        // tag matches.
        return (getItem(position).isHeader ? 0 : 1);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
