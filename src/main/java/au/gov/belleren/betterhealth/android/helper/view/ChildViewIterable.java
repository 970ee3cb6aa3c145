/*
 * Wraps a ViewGroup so its direct children can be walked with a for-each loop; each call to
 * iterator starts again at the first child.
 */
package au.gov.belleren.betterhealth.android.helper.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

public class ChildViewIterable implements Iterable<View>
{
  final ViewGroup parent;

  public ChildViewIterable(ViewGroup parent)
  {
    this.parent = parent;
  }

  @Override
  public Iterator<View> iterator()
  {
    return new ChildViewIterator(this);
  }
}
