/*
 * Checks alert settings, alert locations and the alerts list by driving MainActivity under
 * Robolectric. Tests reach the list through the dashboard's menu item 6 and the settings through
 * the list's item 7. They then work each settings page through toggles, spinners and search
 * suggestions, reading back both the views and the AlertSettings stored by UiHelper. The list
 * tests seed settings first, then read the profile the ContentServer received under the mobile id
 * and the rows it served. The activity field is set by each test's open call and read by every
 * page helper, so helpers must run after open.
 */
package au.gov.belleren.betterhealth.android.ui.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.TestHost;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.AlertSettings;
import au.gov.belleren.betterhealth.android.model.Suburb;
import au.gov.belleren.betterhealth.android.model.alert.AlertSound;
import au.gov.belleren.betterhealth.android.ui.ShellTest;
import au.gov.belleren.betterhealth.android.ui.activity.MainActivity;
import contentserver.ContentServer;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    // the five kinds in the order of the settings list, with the id of a notification-time row
    private static final int[] TIME_ROWS = {R.id.ontheday, R.id.ontheday, R.id.atthetime, R.id.ontheday, R.id.ontheday};

    private MainActivity activity;

    // a spinner selection reaches the listener once, through the platform's own path
    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinnerSelection() {
        // Clearing the property after each test keeps the setting from the @Before method out of
        // tests in other classes.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private void open() throws Exception {
        activity = TestHost.startAccepted();
    }

    private Menu menu() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private View page() {
        // This is always the fragment TestHost reports as current, so views are looked up again
        // after each navigation instead of being held across pages.
        return TestHost.current(activity).getView();
    }

    private void click(View view) {
        view.performClick();
        TestHost.settle();
    }

    /** Back; the page's menu is drawn on the next frame, before any answer from the network. */
    private void back() {
        activity.onBackPressed();
        TestHost.wait(20);
    }

    private static String text(View root, int... ids) {
        return ((TextView) UiHelper.findViewByIds(root, ids)).getText().toString();
    }

    private static CompoundButton toggle(View root, int row) {
        // Row 0 means the root itself holds the toggle, as a settings list row does; any other
        // value is the id of a row inside the root.
        return (CompoundButton) (row == 0 ? root : root.findViewById(row)).findViewById(R.id.toggle);
    }

    private static Spinner spinner(View root, int row) {
        return (Spinner) UiHelper.findViewByIds(root, new int[]{row, R.id.spinner});
    }

    /** Dashboard alert icon, then the alerts list's Settings action. */
    private void openSettings() {
        // Item 6's action view opens the alerts list, whose menu must then show item 7; performing
        // item 7 opens the settings page.
        click(menu().findItem(6).getActionView());
        assertTrue(menu().findItem(7).isVisible());
        menu().performIdentifierAction(7, 0);
        TestHost.settle();
    }

    /** Registers the raw sounds' media info as the host would and collects the players the app creates. */
    private static List<ShadowMediaPlayer> registerSounds() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        for (AlertSound sound : AlertSound.values()) {
            // Each sound's raw resource URI is given a 400 ms length for both the media player and
            // the metadata retriever, so the app can prepare and start it under the shadows.
            DataSource source = DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + sound.getResourceId());
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(400, 0));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "400");
        }
        // Every player the app creates is recorded, so a test can count how many a selection made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    private static void savedSettings(String... suburbs) {
        // Starts from the stored settings and turns on heat wave (with the UPDATE sound), UV and
        // health alerts, leaving smog and pollen off; each suburb is added with postcode 3000
        // before saving.
        AlertSettings settings = UiHelper.getAlertSettings();
        settings.getHeatWave().main.setOn(true);
        settings.getHeatWave().alertSound = AlertSound.UPDATE;
        settings.getUv().main.setOn(true);
        settings.getHealth().main.setOn(true);
        for (String suburb : suburbs) settings.addAlertLocation(new Suburb(suburb, "3000"));
        UiHelper.saveAlertSettings(settings);
    }

    /** Types into the search field and taps the first suggestion. */
    private void pickSuburb(String typed) {
        SearchView search = (SearchView) page().findViewById(R.id.search);
        search.setIconified(false);
        // Types the text, then picks row 0 of the suggestions shown.
        ShellTest.type(search, typed);
        ShellTest.pick(search, 0);
    }

    private List<String> locations() {
        ListView list = (ListView) page().findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, so this lists the rows currently drawn.
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.text_title));
        return names;
    }

    /** The alert rows shown, as "header: title". */
    private List<String> alerts() {
        StickyListHeadersListView list = (StickyListHeadersListView) page().findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A header view is built for each position, so every row is paired with its kind's
            // header.
            View header = list.getAdapter().getHeaderView(i, null, list);
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(header, R.id.text_title) + ": " + text(row, R.id.text_title));
        }
        return rows;
    }

    private TextView badge() {
        return (TextView) menu().findItem(6).getActionView().findViewById(R.id.text_count);
    }

    @Test
    public void alertSettingsSwitchFoldKeepLevelsTimesAndSoundAndPlayTheChosenSound() throws Exception {
        // The sounds are registered before the app opens so that every player it creates is
        // recorded.
        List<ShadowMediaPlayer> players = registerSounds();
        open();
        openSettings();
        // a fresh install shows the defaults
        assertEquals("Not set", text(page(), R.id.layout_locationvalue, R.id.text_title));
        ListView kinds = (ListView) page().findViewById(R.id.list);
        // The settings list has five kinds, all off on a fresh install.
        assertEquals(5, kinds.getCount());
        for (int kind = 0; kind < 5; kind++) assertFalse(toggle(kinds.getChildAt(kind), 0).isChecked());

        // the list's switch turns a kind on at once
        click(toggle(kinds.getChildAt(2), 0));
        // Kind 2 is health alerts, and its switch is saved at once, before any back press.
        assertTrue(UiHelper.getAlertSettings().getHealth().main.isOn());

        // The threshold to pick for each kind: -1 means no threshold spinner is checked for that
        // kind (heat wave and health), 3 for UV, and 2 for smog and pollen.
        int[] levels = {-1, 3, -1, 2, 2};
        for (int kind = 0; kind < 5; kind++) {
            shadowOf((ListView) page().findViewById(R.id.list)).performItemClick(kind);
            TestHost.settle();
            View root = page();
            View fold = root.findViewById(R.id.layout_fold);
            // The options show at once only for kind 2, which was switched on above; each other
            // kind is first switched on with its title toggle.
            assertEquals(kind == 2 ? View.VISIBLE : View.GONE, fold.getVisibility());
            if (kind != 2) click(toggle(root, R.id.title));
            assertEquals(View.VISIBLE, fold.getVisibility());
            // Turns on the kind's notification-time row from TIME_ROWS: at the time for health, on
            // the day for the rest.
            click(toggle(root, TIME_ROWS[kind]));
            if (levels[kind] >= 0) {
                // Kind 3 starts at Poor; every other kind with a threshold starts at High.
                assertEquals(kind == 3 ? "Poor" : "High",
                        text(spinner(root, R.id.threshold), R.id.text_title));
                spinner(root, R.id.threshold).setSelection(levels[kind]);
            }
            int before = players.size();
            // Sound index kind + 1 skips index 0, so kind 0 (heat wave) gets values()[1], checked
            // below as HAPPY, and UV gets values()[2], shown later as Sonar.
            spinner(root, R.id.sound).setSelection(kind + 1);
            TestHost.settle();
            // the chosen sound plays once
            assertEquals(before + 1, players.size());
            // The new player must use that sound's resource and be started.
            ShadowMediaPlayer played = players.get(before);
            assertEquals(AlertSound.values()[kind + 1].getResourceId(), played.getSourceResId());
            assertEquals(ShadowMediaPlayer.State.STARTED, played.getState());
            // Back returns to the kinds list, where page() finds it for the next pass.
            back();
        }

        // shown again on return, and kept
        AlertSettings saved = UiHelper.getAlertSettings();
        // The stored values match the loop's choices: UV level 3, smog and pollen 2, heat wave's
        // sound HAPPY, and health's at-the-time option on.
        assertEquals(3, saved.getUv().uvLevel);
        assertEquals(2, saved.getSmog().smogLevel);
        assertEquals(2, saved.getPollen().pollenLevel);
        assertSame(AlertSound.HAPPY, saved.getHeatWave().alertSound);
        assertTrue(saved.getHealth().atTheTime.isOn());
        kinds = (ListView) page().findViewById(R.id.list);
        // Every kind was switched on during the loop.
        for (int kind = 0; kind < 5; kind++) assertTrue(toggle(kinds.getChildAt(kind), 0).isChecked());
        // Reopening UV must show level 3 as Extreme and its sound as Sonar, with on the day
        // checked and the day before not.
        shadowOf(kinds).performItemClick(1);
        TestHost.settle();
        assertEquals("Extreme", text(spinner(page(), R.id.threshold), R.id.text_title));
        assertEquals("Sonar", text(spinner(page(), R.id.sound), R.id.text_title));
        assertTrue(toggle(page(), R.id.ontheday).isChecked());
        assertFalse(toggle(page(), R.id.thedaybefore).isChecked());
        // recreated, as a rotation does, the screen shows and keeps what was set
        activity = TestHost.recreate();
        // The page is looked up again in the recreated activity; the UV page still shows on,
        // unfolded, at Extreme and on the day.
        assertTrue(toggle(page(), R.id.title).isChecked());
        assertEquals(View.VISIBLE, page().findViewById(R.id.layout_fold).getVisibility());
        assertEquals("Extreme", text(spinner(page(), R.id.threshold), R.id.text_title));
        assertTrue(toggle(page(), R.id.ontheday).isChecked());
        assertFalse(toggle(page(), R.id.thedaybefore).isChecked());
        // switched off, the options fold away
        click(toggle(page(), R.id.title));
        assertEquals(View.GONE, page().findViewById(R.id.layout_fold).getVisibility());
        back();
        // Back saves the off state, so UV is no longer on.
        assertFalse(UiHelper.getAlertSettings().getUv().main.isOn());
    }

    @Test
    @Config(shadows = TestHost.HostGeocoder.class)
    public void alertLocationsFromCurrentPlaceOrTypedSuburbAtMostTwo() throws Exception {
        open();
        openSettings();
        click(page().findViewById(R.id.layout_locationvalue));
        // Both add buttons are kept across the test to check when they hide.
        View current = page().findViewById(R.id.btn_currentloc);
        View typed = page().findViewById(R.id.btn_newlocation);

        // no fix: after the tracker's 30 s the error shows
        click(current);
        // 31 s is past the tracker's 30 s, so the location error toast shows and no place is
        // added.
        TestHost.wait(31000);
        assertEquals(activity.getString(R.string.alert_loc_error), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), locations());

        click(current);
        // The second attempt gets a fix with a place name and postcode, and the place is listed by
        // name.
        TestHost.setLocation(-37.8136, 144.9631, "Melbourne", "3000");
        TestHost.settle();
        assertEquals(List.of("Melbourne"), locations());

        // a word that matches no suburb, sent with the search key, adds none
        SearchView search = (SearchView) page().findViewById(R.id.search);
        search.setIconified(false);
        // submit is true, as with the keyboard's search key.
        search.setQuery("zzz", true);
        TestHost.settle();
        assertEquals(List.of("Melbourne"), locations());

        // a suburb already there, a typed one, then a third
        pickSuburb("melb");
        // Picking a place that is already listed shows the first suburb error toast.
        assertEquals(activity.getString(R.string.alert_loc_suburberror), ShadowToast.getTextOfLatestToast());
        pickSuburb("carl");
        // A new suburb is added second; with two places, both add buttons hide.
        assertEquals(List.of("Melbourne", "Carlton"), locations());
        assertEquals(View.GONE, current.getVisibility());
        assertEquals(View.GONE, typed.getVisibility());
        pickSuburb("3220");
        // A third place is refused with the second error toast, and the list stays at two.
        assertEquals(activity.getString(R.string.alert_loc_suburberror2), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Melbourne", "Carlton"), locations());

        // removed, and the place for another is back
        click(((ListView) page().findViewById(R.id.list)).getChildAt(0).findViewById(R.id.btn_close));
        // Removing row 0 leaves only the second place and shows the current-location button again.
        assertEquals(List.of("Carlton"), locations());
        assertEquals(View.VISIBLE, current.getVisibility());
        back();
        // Back on settings, the location summary names the remaining place.
        assertEquals("Carlton", text(page(), R.id.layout_locationvalue, R.id.text_title));
    }

    @Test
    public void alertsListSendsTheProfileOnceChangedAndShowsTheServersAlertsByKind() throws Exception {
        // The server handle gives the profile received under each mobile id.
        ContentServer server = TestHost.startServer();
        // Seeding before open lets the first visit to the list carry these settings to the server.
        savedSettings("Melbourne", "Carlton");
        open();
        click(menu().findItem(6).getActionView());

        // registration gave an id, and the profile went to the server under the mobile id made from it
        String regId = UiHelper.getRegistrationId(activity);
        // The mobile id is 30 characters and begins with the last 20 of the registration id: for a
        // 40-character id, characters 20 to 39 lead it.
        String mobileId = UiHelper.getAlertSettings().getMobileId(regId);
        assertEquals(regId.substring(regId.length() - 20), mobileId.substring(0, 20));
        assertEquals(30, mobileId.length());
        assertEquals(regId, server.profile(mobileId).get("regid"));
        Map<String, String> profile = server.profile(mobileId);
        // Location names are sent in lower case: the first location as lco, the second as lct.
        assertEquals("melbourne", profile.get("lco"));
        assertEquals("carlton", profile.get("lct"));
        // The flags follow the seeded settings: heat wave, UV and health on, smog and pollen off.
        assertEquals(List.of("1", "1", "1", "0", "0"),
                List.of(profile.get("hw"), profile.get("uv"), profile.get("ha"), profile.get("sm"), profile.get("po")));
        // each kind's chosen sound, named as its raw resource, for the push to name back
        assertEquals(List.of("update", "alert"), List.of(profile.get("hws"), profile.get("uvs")));
        // Each row reads "header: title"; the server's four alerts for the two places appear
        // grouped by kind.
        assertEquals(List.of("Heat Wave Alerts: Heat wave alert: Melbourne", "UV Alerts: UV alert: Melbourne",
                "UV Alerts: UV alert: Carlton", "Health Alerts: Health alert: Carlton measles case"), alerts());

        // unchanged settings are not sent again
        back();
        // Reopening the list with unchanged settings sends nothing, so the server still holds the
        // very same profile map.
        click(menu().findItem(6).getActionView());
        assertSame(profile, server.profile(mobileId));
        assertEquals(4, alerts().size());

        // changed ones are: a location removed
        menu().performIdentifierAction(7, 0);
        TestHost.settle();
        click(page().findViewById(R.id.layout_locationvalue));
        // Row 1 is the second location; the two backs return through the settings page to the
        // alerts list.
        click(((ListView) page().findViewById(R.id.list)).getChildAt(1).findViewById(R.id.btn_close));
        back();
        back();
        // The changed profile is sent again, with the second location empty.
        assertEquals("", server.profile(mobileId).get("lct"));
        // Only alerts for the remaining place are listed.
        assertEquals(List.of("Heat Wave Alerts: Heat wave alert: Melbourne", "UV Alerts: UV alert: Melbourne"), alerts());

        // tapping an alert opens its page
        shadowOf(((StickyListHeadersListView) page().findViewById(R.id.list)).getWrappedList()).performItemClick(1);
        // Row 1 of the wrapped list is the UV alert; its page takes the alert title and loads the
        // alert's URL.
        TestHost.settle();
        assertEquals("UV alert: Melbourne", activity.getActionBar().getTitle());
        assertEquals("http://www2.health-info.example/mnsd/showalert/uv1",
                shadowOf((WebView) page().findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void dashboardAlertIconShowsTheCountOnceRegisteredAndOpensTheList() throws Exception {
        TestHost.startServer();
        savedSettings("Carlton");
        open();
        // no registration yet: no count
        assertEquals(View.GONE, badge().getVisibility());
        // Visiting the list once and coming back is what makes the badge appear.
        click(menu().findItem(6).getActionView());
        back();

        assertEquals(View.VISIBLE, badge().getVisibility());
        // The count is 2, matching the two alerts the list then shows for the one seeded place.
        assertEquals("2", badge().getText().toString());
        click(menu().findItem(6).getActionView());
        assertTrue(TestHost.current(activity) instanceof AlertsListFragment);
        assertEquals(List.of("UV Alerts: UV alert: Carlton", "Health Alerts: Health alert: Carlton measles case"), alerts());
    }
}
