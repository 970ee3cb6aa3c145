/*
 * Clears a SearchView's query hint while it has focus and restores the stored hint when focus
 * leaves. When the query holds text, nothing changes, so the hint is toggled only over an empty
 * field.
 */
package au.gov.belleren.betterhealth.android.helper.view;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;

final class HintFocusListener implements View.OnFocusChangeListener
{
  final SearchView searchView;
  final CharSequence hint;

  HintFocusListener(SearchView searchView, CharSequence hint)
  {
    this.searchView = searchView;
    this.hint = hint;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus)
  {
    if (TextUtils.isEmpty(searchView.getQuery()))
    {
      if (hasFocus)
      {
        searchView.setQueryHint("");
      }
      else
      {
        searchView.setQueryHint(hint);
      }
    }
  }
}
