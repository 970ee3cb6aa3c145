/*
 * Predicate over views that decides which views a tree search collects.
 */
package au.gov.belleren.betterhealth.android.helper.view;

import android.view.View;

public interface ViewMatcher
{
  boolean matches(View view);
}
