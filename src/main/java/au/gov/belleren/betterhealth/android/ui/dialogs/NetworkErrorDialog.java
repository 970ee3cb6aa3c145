package au.gov.belleren.betterhealth.android.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.ui.base.BaseFragment;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * Dialog shown on a network error, offering to retry the failed request.
 */
public class NetworkErrorDialog extends DialogFragment implements DialogInterface.OnClickListener {

    private static final String TAG = NetworkErrorDialog.class.getSimpleName();
    private static final String KEY_REQUEST = "request";
    private Request request;

    public NetworkErrorDialog() {
        super();
    }

    private BaseFragment fragment;

    /**
     * Does nothing when the fragment is null. The dialog keeps the fragment as its target and the
     * request in its arguments, so a dialog recreated by the system can still retry.
     */
    public static void show(BaseFragment fragment , Request request) {
        if (fragment != null) {
            NetworkErrorDialog dialog = new NetworkErrorDialog();
            if (dialog != null) {
                // setTarget throws IllegalArgumentException when the request is null, so a caller
                // must pass a non-null request.
                dialog.setTarget(fragment, request);
            }

            FragmentManager fm = fragment.getFragmentManager();
            if (fm != null) {
                // The dialog is added with the TAG tag and no container, so it is shown as a
                // dialog and not placed into a layout.
                fm.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Both arguments are required. A null in either throws before any field is changed.
     */
    public void setTarget(BaseFragment fragment , Request request) {
        if (fragment == null || request == null) {
            throw new IllegalArgumentException("fragment or request is null");
        }
        this.fragment = fragment;
        this.request = request;
        Bundle args = new Bundle();
        args.putParcelable(KEY_REQUEST, request);
        setArguments(args);
        setTargetFragment(fragment, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use a custom layout for the content view
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog, null);
        TextView title = (TextView) v.findViewById(R.id.text_title);
        title.setText(R.string.dialog_networkerror_title);
        TextView content = (TextView) v.findViewById(R.id.text_content);
        content.setText(R.string.dialog_networkerror_message);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v);
        // Only the positive button retries. The negative button has a null listener, so it just
        // dismisses the dialog.
        builder.setPositiveButton(R.string.dialog_networkerror_retry, this);
        builder.setNegativeButton(R.string.dialog_networkerror_ok, null);
        return builder.create();
    }

    /**
     * This is wired only to the positive button, so every call here is a retry of the stored
     * request on the stored fragment.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment == null) {
            // recreated by the system: the fields come back from the target and the arguments
            fragment = (BaseFragment) getTargetFragment();
            request = getArguments().getParcelable(KEY_REQUEST);
        }
        fragment.sendRequest(request);
    }

}
