/*
 * Infers whether the soft keyboard is open by watching a view's global layout passes, and tells
 * registered listeners. The constructor registers the detector on the view's tree observer, so
 * callbacks start at once and run until detach is called. Each pass compares the view's bottom
 * with the bottom of the visible window frame. The keyboardShown flag carries state between
 * passes, so a hide is reported only after a shown state.
 */
package au.gov.belleren.betterhealth.android.helper;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import java.util.LinkedList;
import java.util.List;

public class KeyboardVisibilityDetector implements OnGlobalLayoutListener {
    private final List<KeyboardListener> listeners = new LinkedList<KeyboardListener>();
    private final View view;

    /**
     * Last known state, which seeds hide detection: constructing with true lets the first layout
     * pass with no keyboard report a hide.
     */
    private boolean keyboardShown;

    public KeyboardVisibilityDetector(View view) {
        this(view, false);
    }

    public KeyboardVisibilityDetector(View view, boolean keyboardShown) {
        this.view = view;
        this.keyboardShown = keyboardShown;
        final ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(this);

    }

    private boolean isKeyboardShown() {
        final Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);

        final DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // A gap of more than 128dp below the visible frame is taken as the soft keyboard
        final int HEIGHT_DP_THRESHOLD = 128;
        final int heightDiff = view.getBottom() - r.bottom;
        // Example: at density 2.0 the threshold is 256px, so a 300px gap counts as a keyboard and
        // a 200px gap does not.
        return heightDiff > HEIGHT_DP_THRESHOLD * metrics.density;
    }

    private void notifyKeyboardShown() {
        for (final KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardShown();
            }
        }
    }

    private void notifyKeyboardHidden() {
        for (final KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    /**
     * Stops layout callbacks only; listeners stay in the list but are no longer notified.
     */
    public void detach() {
        final ViewTreeObserver observer = view.getViewTreeObserver();
        observer.removeGlobalOnLayoutListener(this);
    }

    /**
     * Listeners are notified in the order they were added, a listener added twice is notified
     * twice, and null entries are skipped when notifying.
     */
    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);

        // Shown is reported on every layout pass while the gap exceeds the threshold, not only on
        // the change, so listeners can get repeated calls.
        if (isKeyboardShown()) {
            keyboardShown = true;
            notifyKeyboardShown();
        } else {
            if (keyboardShown) {
                keyboardShown = false;
                notifyKeyboardHidden();
            }
        }

    }
}
