/*
 * Widens tab title TextViews in the recipes pager indicator so their text fits. setupTabs builds
 * the four label strings, finds the indicator and passes both to setupTabIndicator. That method
 * collects every descendant TextView showing one of those labels and resizes each one. Sizes come
 * from the measured text bounds compared with the width inside the padding.
 */
package au.gov.belleren.betterhealth.android.helper.view;

import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.ui.recipes.RecipesFragment;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Iterator;

public class TabResizer
{
  private static Rect measureTextBounds(Paint paint, CharSequence text)
  {
    Rect textBounds = new Rect();
    paint.getTextBounds(text.toString(), 0, text.length(), textBounds);
    return textBounds;
  }

  /**
   * Example: width 100, padding 10 on each side and text 90 wide give an overflow of 90-80=10, so
   * the new width is 100+10+20=130. The overflow is measured again afterwards, and any remainder
   * is logged.
   */
  private static void resizeTab(TextView tab)
  {
    int overflowWidth = overflowWidth(tab);
    if (overflowWidth > 0)
    {
      tab.setWidth(
              tab.getWidth() + overflowWidth + tab.getTotalPaddingRight() + tab.getTotalPaddingLeft()
      );
      int remainingOverflow = overflowWidth(tab);
      if (remainingOverflow > 0)
      {
        Log.e(
                "BetterHealth",
                "ERROR: tab \"" + tab.getText() + "\" is short by " + remainingOverflow +
                        " after resizing (originally " + overflowWidth + ")"
        );
      }
    }
  }

  public static void setupTabs(RecipesFragment fragment)
  {
    FragmentActivity activity = fragment.getActivity();
    String[] tabLabels = new String[]{
            activity.getString(R.string.tab_type),
            activity.getString(R.string.tab_ingredient),
            activity.getString(R.string.tab_diet),
            activity.getString(R.string.tab_faves)
    };
    TabPageIndicator indicator = (TabPageIndicator) activity.findViewById(R.id.view_pager_indicator);
    setupTabIndicator(indicator, tabLabels);
  }

  /**
   * root may be any view; the cast in the loop relies on TabLabelMatcher accepting only TextViews.
   */
  public static void setupTabIndicator(TabPageIndicator root, String[] labels)
  {
    ViewMatcher matcher = new TabLabelMatcher(labels);
    ArrayList<View> result = new ArrayList<View>();
    ViewTreeSearcher.collectMatchingViews(matcher, root, result);
    for (Iterator<View> iterator = result.iterator(); iterator.hasNext(); )
    {
      View v = iterator.next();
      TabResizer.resizeTab((TextView) v);
    }
  }

  /**
   * A positive result means the text is wider than the space inside both paddings; zero or a
   * negative result means it fits.
   */
  private static int overflowWidth(TextView textView)
  {
    Rect textBounds = textBounds(textView);
    int visibleWidth = textView.getWidth() - textView.getTotalPaddingLeft() - textView.getTotalPaddingRight();
    int textWidth = textBounds.width();
    int overflowWidth = textWidth - visibleWidth;
    return overflowWidth;
  }

  private static Rect textBounds(TextView textView)
  {
    return measureTextBounds(textView.getPaint(), textView.getText().toString());
  }
}
