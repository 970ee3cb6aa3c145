// Stand-in for the Android support library (android.support.v4.app.DialogFragment), written from the app's callers.
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;

/**
 * A fragment shown as a dialog: added without a container, its framework peer shows the dialog
 * made here.
 */
public class DialogFragment extends Fragment {

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }

    public void show(FragmentManager manager, String tag) {
        peer().show(manager.fm, tag);
    }
}
