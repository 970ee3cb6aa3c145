/*
 * Walks a group's direct children by index. The child count is read again on every hasNext, so
 * children added or removed mid-walk change what is returned. remove always throws.
 */
package au.gov.belleren.betterhealth.android.helper.view;

import android.view.View;

import java.util.Iterator;
import java.util.NoSuchElementException;

class ChildViewIterator implements Iterator<View>
{

  final ChildViewIterable owner;
  int index;

  ChildViewIterator(ChildViewIterable owner)
  {
    this.owner = owner;
    this.index = 0;
  }

  public View nextView()
  {
    if (!hasNext())
    {
      throw new NoSuchElementException();
    }
    // Post-increment returns the current child and moves the index past it.
    return owner.parent.getChildAt(index++);
  }

  @Override
  public boolean hasNext()
  {
    return index < owner.parent.getChildCount();
  }

  @Override
  public View next()
  {
    return nextView();
  }

  @Override
  public void remove()
  {
    throw new UnsupportedOperationException();
  }
}
