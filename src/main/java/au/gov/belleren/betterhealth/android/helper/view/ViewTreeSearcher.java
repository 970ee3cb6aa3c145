/*
 * Walks a view tree depth-first with an explicit stack instead of recursion, collecting the views
 * a matcher accepts.
 */
package au.gov.belleren.betterhealth.android.helper.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

public class ViewTreeSearcher
{
  /**
   * Matches are appended to the caller's list, and the root is tested too. Children are pushed in
   * index order and popped in reverse, so the last sibling is visited first.
   */
  public static void collectMatchingViews(ViewMatcher filter, View root, ArrayList<View> accepted)
  {
    Stack<View> stack = new Stack<View>();
    stack.push(root);
    while (!stack.isEmpty())
    {
      View v = stack.pop();
      if (filter.matches(v))
      {
        accepted.add(v);
      }
      if (v instanceof ViewGroup)
      {
        ChildViewIterable children = new ChildViewIterable((ViewGroup) v);
        for (Iterator<View> iterator = children.iterator(); iterator.hasNext(); )
        {
          View child = iterator.next();
          stack.push(child);
        }
      }
    }
  }
}
