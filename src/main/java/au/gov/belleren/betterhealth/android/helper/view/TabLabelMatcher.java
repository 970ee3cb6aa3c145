/*
 * Accepts a view only when it is a TextView whose current text exactly equals one of the labels;
 * the comparison is case-sensitive and label order does not matter.
 */
package au.gov.belleren.betterhealth.android.helper.view;

import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

final class TabLabelMatcher implements ViewMatcher
{
  final String[] tabLabels;

  TabLabelMatcher(String[] tabLabels)
  {
    this.tabLabels = tabLabels;
  }

  @Override
  public boolean matches(View v)
  {
    boolean result = false;
    if (v instanceof TextView)
    {
      TextView tv = (TextView) v;
      result = Arrays.asList(tabLabels).contains(tv.getText().toString());
    }
    return result;
  }
}
