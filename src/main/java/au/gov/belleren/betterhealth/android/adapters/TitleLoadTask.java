/*
 * Builds the list of suggestion titles off the main thread and hands it to
 * SearchSuggestionsAdapter when done. Article titles from the fact sheets are gathered without
 * duplicates and sorted, then recipe names are appended in their given order. On the main thread,
 * onPostExecute clears the adapter's running task and swaps in the new titles.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.os.AsyncTask;

import au.gov.belleren.betterhealth.android.model.Article;
import au.gov.belleren.betterhealth.android.model.FactSheet;
import au.gov.belleren.betterhealth.android.model.FactSheets;
import au.gov.belleren.betterhealth.android.model.RecipeSearchItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TitleLoadTask extends AsyncTask<SearchSuggestionsAdapter, Object, List<String>> {
    final SearchSuggestionsAdapter owner;

    TitleLoadTask(SearchSuggestionsAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    protected List<String> doInBackground(SearchSuggestionsAdapter... params) {
        SearchSuggestionsAdapter adapter = params[0];
        List<String> result = new ArrayList<String>();
        for (FactSheets fs : adapter.factSheetList) {
            for (FactSheet factsheet : fs.factsheets) {
                if (factsheet == null || factsheet.articles == null) {
                    continue;
                }
                for (Article article : factsheet.articles) {
                    String title = article.name;
                    if (!result.contains(title)) {
                        result.add(title);
                    }
                }
            }
        }

        // Only article titles are sorted and deduplicated, and recipe names follow them unsorted.
        // For example, articles "Zinc" and "Apple" plus recipe "Bean salad" give "Apple", "Zinc",
        // "Bean salad".
        Collections.sort(result);

        if (owner.recipeSearch != null) {
            for (RecipeSearchItem recipe : owner.recipeSearch.recipes) {
                result.add(recipe.name);
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(List<String> strings) {
        super.onPostExecute(strings);

        // Clearing loadTask ends the period in which queryCursor returns an empty cursor.
        owner.loadTask = null;
        owner.titleList = strings;
    }
}
