/*
 * Checks a first launch: the terms dialog is showing with the terms title and acceptance
 * unrecorded. Pressing its positive button records acceptance. The dashboard then shows its
 * labelled buttons and, after a second of queued work, a three-page carousel filled from the
 * content server.
 */
package au.gov.belleren.betterhealth.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.TestHost;
import au.gov.belleren.betterhealth.android.ui.activity.MainActivity;
import au.gov.belleren.betterhealth.android.ui.dialogs.TermsDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTermsThenTheDashboardFilledFromTheServer() throws Exception {
        MainActivity activity = TestHost.startApp();

        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        assertEquals(activity.getString(R.string.dialog_tc_title),
                ((TextView) terms.findViewById(R.id.text_title)).getText().toString());
        assertFalse(TermsDialog.isAccepted(activity));
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle();
        assertTrue(TermsDialog.isAccepted(activity));

        // The button label is read without waiting, while the carousel is checked only after the 1
        // s wait.
        assertEquals(activity.getString(R.string.mainmenu_treatments),
                ((TextView) activity.findViewById(R.id.btn_treatments).findViewById(R.id.text_title)).getText().toString());
        TestHost.wait(1000);
        ViewPager carousel = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(3, carousel.getAdapter().getCount());
    }
}
