/*
 * Installs focus-driven hint toggling on a SearchView, replacing any earlier query-text focus
 * listener.
 */
package au.gov.belleren.betterhealth.android.helper.view;

import android.support.v7.widget.SearchView;

public class SearchHintHelper
{

  public static void attachFocusHint(SearchView searchView, CharSequence hint)
  {
    searchView.setOnQueryTextFocusChangeListener(new HintFocusListener(searchView, hint));
  }
}
