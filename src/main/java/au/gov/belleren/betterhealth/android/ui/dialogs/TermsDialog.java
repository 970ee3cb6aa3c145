/*
 * Shows the terms and conditions in a dialog with a single button and records acceptance in
 * preferences. Pressing the button saves a TermsAcceptance with accepted set to true under the
 * "TERMS_AND_CONDS" key. isAccepted reads the same key back, so the dashboard can decide whether
 * to show the dialog again.
 */
package au.gov.belleren.betterhealth.android.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.ui.base.BaseFragment;

import com.prefs.store.PreferenceStore;

/**
 * Dialog showing the Terms And Conditions
 */
public class TermsDialog extends DialogFragment implements DialogInterface.OnClickListener {

    private static final String TAG = TermsDialog.class.getSimpleName();

    public TermsDialog() {
        super();
    }

    public static void show(BaseFragment fragment) {
        TermsDialog dialog = new TermsDialog();

        FragmentManager fm = fragment.getFragmentManager();
        // Shown through the fragment's own manager, under the class name as tag.
        dialog.show(fm, TAG);
    }

    public static boolean isAccepted(Context context) {
        TermsAcceptance acceptance = PreferenceStore.load(
                context, "TERMS_AND_CONDS", TermsAcceptance.class);
        // Returns the flag stored by onClick.
        return acceptance.accepted;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use a custom layout for the content view
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog, null);
        TextView title = (TextView) v.findViewById(R.id.text_title);
        title.setText(R.string.dialog_tc_title);
        TextView content = (TextView) v.findViewById(R.id.text_content);
        content.setText(R.string.termsConditions);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v);
        // Only a positive button exists. Dismissing the dialog without pressing it saves nothing,
        // so it appears again the next time the check runs.
        builder.setPositiveButton(R.string.dialog_tc_ok, this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Any click on the button records acceptance, whatever the value of which.
        TermsAcceptance acceptance = new TermsAcceptance();
        acceptance.accepted = true;
        PreferenceStore.save(getActivity(), "TERMS_AND_CONDS", acceptance);
    }

}
