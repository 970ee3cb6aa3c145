/*
 * Flattens fact sheets into list items, one per article, each holding the article's name and key
 * and grouped under the sheet's category. Null lists and null sheets are skipped.
 * FactSheetSearchAdapter numbers articles with the same skips and in the same order, so the two
 * must change together.
 */
package au.gov.belleren.betterhealth.android.adapters;

import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.Article;
import au.gov.belleren.betterhealth.android.model.FactSheet;
import au.gov.belleren.betterhealth.android.model.FactSheetListItem;
import au.gov.belleren.betterhealth.android.model.FactSheets;

/**
 * Provides items from a fact sheet list.
 */
public class FactSheetItemSource implements ListItemPopulator {

    private FactSheets factSheets;

    public FactSheetItemSource(FactSheets factSheets) {
        this.factSheets = factSheets;
    }

    // ================================================
    // Fact sheet list item population
    // ================================================

    @Override
    public void populate(FactSheetListAdapter adapter) {
        if (factSheets.factsheets != null) {
            for (FactSheet factSheet : factSheets.factsheets) {
                if (factSheet != null) {
                    // If the fact sheet has a category listed, use that, otherwise use the subcategory
                    String category = factSheet.category;
                    // For example, a sheet with a blank category and the subcategory "Sleep" puts
                    // all its articles under "Sleep"; UiHelper.isBlank decides what counts as
                    // blank.
                    if (UiHelper.isBlank(category)) {
                        category = factSheet.subcategory;
                    }

                    // Add each article listed
                    if (factSheet.articles != null) {
                        for (Article article : factSheet.articles) {
                            FactSheetListItem item = new FactSheetListItem(
                                    article.name, article.key, category);
                            adapter.add(item);
                        }
                    }
                }
            }
        }
    }

}
