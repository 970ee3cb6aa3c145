/*
 * Feeds search-box suggestions from the article titles in loaded fact sheets and from recipe
 * names. Adding fact sheets or a recipe search starts a TitleLoadTask that builds titleList in the
 * background, and while that task runs, queries return no rows. When the user picks a suggestion,
 * its title is matched back to an article or recipe, and the matching detail fragment opens in the
 * host.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;

import au.gov.belleren.betterhealth.android.model.Article;
import au.gov.belleren.betterhealth.android.model.FactSheet;
import au.gov.belleren.betterhealth.android.model.FactSheets;
import au.gov.belleren.betterhealth.android.model.RecipeSearch;
import au.gov.belleren.betterhealth.android.model.RecipeSearchItem;
import au.gov.belleren.betterhealth.android.ui.base.ArticleFragment;
import au.gov.belleren.betterhealth.android.ui.base.BasePageFragment;
import au.gov.belleren.betterhealth.android.ui.recipes.detail.RecipeDetailFragment;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchSuggestionsAdapter extends SuggestionAdapter {

    private BasePageFragment host;
	List<FactSheets> factSheetList;
    TitleLoadTask loadTask;
    /**
     * Callers count this up and reset it through incrementLoadCount and resetLoadCount; title
     * loads start only when it equals the number of fact sheets added.
     */
    private int loadedSheetCount;
	List<String> titleList;
	RecipeSearch recipeSearch;

	public SearchSuggestionsAdapter(BasePageFragment host) {
		super(host.getContext());
		this.host = host;
		factSheetList = new ArrayList<FactSheets>();
        titleList = new ArrayList<String>();
	}

	private void openArticle(Article article) {
		Bundle args = ArticleFragment.urlArgs("http://www.wellbeing-hub.example/bhcv2/bhcarticles.nsf/androidpages/" + article.key);
		host.openFragment(ArticleFragment.class, args);
		UiHelper.hideKeyboard(host.getActivity());
	}

	private void openRecipe(RecipeSearchItem recipe) {
        Bundle args = RecipeDetailFragment.newArgumentsByKey(recipe.key, recipe.name);
        host.openFragment(RecipeDetailFragment.class, args);
        UiHelper.hideKeyboard(host.getActivity());
    }

    /**
     * Example: with an empty list and loadedSheetCount 2, the first added sheet leaves one in the
     * list and nothing starts; the second makes two and starts a load. Any running task is
     * cancelled first, so only the newest result reaches titleList.
     */
    private void startTitleLoad() {
        if (loadedSheetCount == factSheetList.size()) {
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            loadTask = new TitleLoadTask(this);
            // The adapter is passed both as the task's owner and as its parameter.
            loadTask.execute(this);
        }
    }

    public void addFactSheets(FactSheets factSheets) {
        factSheetList.add(factSheets);
        startTitleLoad();
    }


    public void setRecipeSearch(RecipeSearch recipeSearch) {
        this.recipeSearch = recipeSearch;
        startTitleLoad();
    }

    /**
     * Articles are searched before recipes, and the first case-insensitive name match wins; false
     * means no title matched.
     */
    @Override
    protected boolean onResultSelected(int position, String title) {
        for (FactSheets factSheets : factSheetList) {
            for (FactSheet factSheet : factSheets.factsheets) {
                // Null fact sheets and sheets without articles are skipped.
                if (factSheet == null || factSheet.articles == null) {
                    continue;
                }
                for (Article article : factSheet.articles) {
                    if (article.name.equalsIgnoreCase(title)) {
                        openArticle(article);
                        return true;
                    }
                }
            }
        }

        if (recipeSearch != null) {
            for (RecipeSearchItem recipe : recipeSearch.recipes) {
                if (recipe.name.equalsIgnoreCase(title)) {
                    openRecipe(recipe);
                    return true;
                }
            }
        }

        return false;
    }

	@Override
	protected Cursor queryCursor(String filter) {
		MatrixCursor matrixCursor = new MatrixCursor(COLUMNS);

		// A non-null task means the titles are still being built, so an empty cursor is returned
		// instead of stale titles.
		if (loadTask != null) {
			// return an empty cursor
			return matrixCursor;
		}

		// Filters under two characters yield an empty cursor. Longer ones match anywhere in a
		// title, ignoring case under US rules, and rows are numbered from 0 in match order.
		if ( filter != null && filter.length() >= 2) {
			int counter = 0;
			for( String title : titleList) {
				if (filter == null 
					|| title.toLowerCase(Locale.US).contains(filter.toLowerCase(Locale.US))) {

					matrixCursor.addRow(
					new String[] {
						String.valueOf(counter++) ,
						title
					}
					);
				}
			}
            // With no matches, the no-results cursor is returned before the analytics step. So
            // only searches of three or more characters that found something are tracked; "xyz"
            // with no hits is not recorded.
            if (matrixCursor.getCount() == 0) {
                return noResultsCursor();
            }
		}

        if (filter != null && filter.length() >= 3) {
            AnalyticsTracker.instance().trackNavigation("search", filter, 2L);
        }

		return matrixCursor;

	}

    public void resetLoadCount() {
        loadedSheetCount = 0;
    }

    public void incrementLoadCount() {
        loadedSheetCount++;
    }

}
