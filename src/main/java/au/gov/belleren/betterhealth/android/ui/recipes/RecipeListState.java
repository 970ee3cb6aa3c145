/*
 * Maps each footer state of the recipe list to the visibility of its load-more button and of its
 * loading view.
 */
package au.gov.belleren.betterhealth.android.ui.recipes;

import android.view.View;

enum RecipeListState {
    NONE(View.GONE, View.GONE),
    WAITFORPRESS(View.VISIBLE, View.GONE),
    LOADING(View.GONE, View.VISIBLE);

    private int loadMoreVisibility, loadingVisibility;

    /**
     * The first argument is the load-more visibility and the second is the loading visibility.
     */
    RecipeListState(int loadMoreVisibility, int loadingVisibility) {
        this.loadMoreVisibility = loadMoreVisibility;
        this.loadingVisibility = loadingVisibility;
    }

    public int getLoadingVisibility() {
        return loadingVisibility;
    }

    public int getLoadMoreVisibility() {
        return loadMoreVisibility;
    }
}
