/*
 * Robolectric tests of the service finder, run with TestHost.HostGeocoder as a shadow. Each test
 * starts the app through TestHost at a set place, opens the finder, picks a service type and
 * checks the search header, the map and list views, the filters, the detail screen and favourites.
 * Helpers read the sticky-header type list as "header: title" strings, find child fragments of the
 * current screen by tag, act on the toolbar menu and flatten view trees into lists of texts.
 * sentUrl reads the base URL of the next DataDroid request started as a service and then lets it
 * run. lastScreen pulls the screen name out of analytics log lines tagged GAv3.
 */
package au.gov.belleren.betterhealth.android.ui.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toolbar;

import com.bralevik.common.location.CurrentLocationTracker;
import com.foxykeep.datadroid.service.RequestService;
import com.foxykeep.datadroid.requestmanager.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.TestHost;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.ui.activity.MainActivity;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.HostGeocoder.class)
public class ServicesTest {

    /**
     * The type's title as shown, used both to tap the type and in the expected header text.
     */
    private static final String GP = "General practitioner (GP)";
    /**
     * Replaced whenever a test restarts or recreates the app; every helper reads through it, so it
     * must hold the activity now on screen.
     */
    private MainActivity activity;

    /** Starts the app at a place (last fix), accepts the terms, opens the finder; a new fix then comes in. */
    private void openFinder(double lat, double lng, String suburb, String postcode) throws Exception {
        // The first fix is in place before the app starts; the second comes in after the finder is
        // open, and each is settled so the app has handled it before the caller reads anything.
        TestHost.setLocation(lat, lng, suburb, postcode);
        activity = TestHost.startAccepted();
        activity.findViewById(R.id.layout_findservice).performClick();
        TestHost.settle();
        TestHost.setLocation(lat, lng, suburb, postcode);
        TestHost.settle();
    }

    private void openCarltonGps() throws Exception {
        openFinder(-37.8001, 144.9671, "Carlton", "3053");
        tapType(GP);
    }

    private StickyListHeadersListView types() {
        return (StickyListHeadersListView) TestHost.current(activity).getView().findViewById(R.id.list);
    }

    /** "header: title" for each row of the service types list. */
    private List<String> typeRows() {
        StickyListHeadersListView list = types();
        StickyListHeadersAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // Counts the adapter's rows, not the list's children, so rows off screen are included.
        // Each header and row view is made fresh (null convertView) with the wrapped list as
        // parent.
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(text(adapter.getHeaderView(i, null, list.getWrappedList()), R.id.text_title) + ": "
                    + text(adapter.getView(i, null, list.getWrappedList()), R.id.text_title));
        }
        return rows;
    }

    private void tapType(String name) {
        // Takes the first row whose title is exactly the name after ": " and clicks its adapter
        // position; get() throws NoSuchElementException when no row matches, which fails the test
        // at once.
        int position = typeRows().indexOf(typeRows().stream().filter(r -> r.endsWith(": " + name)).findFirst().get());
        types().getWrappedList().performItemClick(null, position, 0);
        TestHost.settle();
    }

    private Fragment child(String tag) {
        return TestHost.current(activity).getChildFragmentManager().findFragmentByTag(tag);
    }

    private ViewGroup mapRows(Fragment mapFragment) {
        // The map fragment's rows are the children of the first child of its root view: in these
        // tests a "Map at ..." line first, then one row per marker.
        return (ViewGroup) ((ViewGroup) mapFragment.getView()).getChildAt(0);
    }

    private ListView serviceList() {
        return (ListView) child("TagFragmentList").getView().findViewById(R.id.list);
    }

    private View row(int position) {
        // A fresh view from the adapter, not the on-screen child, so rows can be read even while
        // the list is hidden.
        return serviceList().getAdapter().getView(position, null, serviceList());
    }

    private Menu menu() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private void tapAction(int id) {
        menu().performIdentifierAction(id, 0);
        TestHost.settle();
    }

    private String header() {
        return text(activity.findViewById(R.id.header), R.id.header_text);
    }

    /** The URL of the request the app starts next; the request then runs. */
    private static String sentUrl() {
        // Idling the main looper for 100 ms runs posted work up to that time, so the search has
        // started its request service before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        String url = ((Request) intent.getParcelableExtra(RequestService.EXTRA_REQUEST)).getString(RequestFactory.keyBaseUrl);
        // The request is settled only after its URL is taken, so callers can check both the URL
        // and the results it brings.
        TestHost.settle();
        return url;
    }

    /** The screen name of the last analytics hit. */
    private static String lastScreen() {
        String screen = null;
        for (ShadowLog.LogItem hit : ShadowLog.getLogsForTag("GAv3")) {
            // Keeps the last hit that carries "&cd=", taking the text after it up to the next
            // comma or closing brace; with no such hit the result stays null.
            if (hit.msg.contains("&cd=")) screen = hit.msg.replaceAll(".*&cd=([^,}]*).*", "$1");
        }
        return screen;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A TextView's own text comes first, then its children's texts, depth first.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        // Children are read only from a VISIBLE group, so anything under a hidden group is left
        // out; a TextView counts whatever its own visibility.
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void serviceTypesShowFavouritesAndPopularThenAllTypesUnderHeaders() throws Exception {
        openFinder(-37.8136, 144.965, "Melbourne", "3000");
        assertEquals("Service Type", TestHost.current(activity).toString());
        // The Favourites section shows a placeholder row while nothing is saved, and "More service
        // types" is a row of its own that leads to the full list.
        assertEquals(Arrays.asList("Favourites: No favourites yet", "Popular services: " + GP,
                "Popular services: Dentist", "Popular services: Pharmacy", "Popular services: More service types"),
                typeRows());

        tapType("More service types");
        assertEquals(Arrays.asList("Medical: " + GP, "Medical: Physiotherapy", "Dental: Dentist",
                "Community: Pharmacy", "Community: Counselling"), typeRows());

        activity.onBackPressed();
        TestHost.settle();
        assertEquals(5, typeRows().size());
        assertEquals("Service Type", TestHost.current(activity).toString());
    }

    @Test
    public void currentLocationIsThePlaceSearchedAndDistancesAreFromIt() throws Exception {
        openCarltonGps();
        assertEquals("4 results for " + GP + " in Carlton", header());
        tapAction(4);
        // The first site is at 0.0kms because the search and the distances are both taken from the
        // Carlton fix itself.
        assertEquals(Arrays.asList("Carlton After Hours Clinic", "45 Lygon Street", "Carlton", "0.0kms"), texts(row(0)));
        assertEquals("3.7kms", text(row(3), R.id.text_kms));
    }

    @Test
    public void withoutAFixTheSearchIsInMelbourneWithoutDistances() throws Exception {
        activity = TestHost.startAccepted();
        activity.findViewById(R.id.layout_findservice).performClick();
        TestHost.wait(30000);
        // turned before a fix has come again: still Melbourne
        activity = TestHost.recreate();
        tapType(GP);
        assertEquals("4 results for " + GP + " in Melbourne", header());
        tapAction(4);
        assertEquals("-", text(row(0), R.id.text_kms));
    }

    @Test
    public void aTrackerStoppedBeforeTheAddressComesReportsNothing() {
        TestHost.setLocation(-37.8001, 144.9671, "Carlton", "3053");
        List<Address> reported = new ArrayList<>();
        CurrentLocationTracker tracker = new CurrentLocationTracker(RuntimeEnvironment.getApplication(),
                (fix, address) -> reported.add(address));
        tracker.start();
        TestHost.settle();
        // A fix more accurate and newer than the one set above, given straight to the tracker.
        Location better = new Location(LocationManager.GPS_PROVIDER);
        better.setAccuracy(5);
        better.setTime(System.currentTimeMillis() + 60000);
        tracker.onLocationChanged(better);
        // Stopped before settle, so the address lookup for that fix has not finished; the callback
        // must not add anything afterwards.
        tracker.stop();
        TestHost.settle();
        assertEquals(List.of(), reported);
    }

    @Test
    public void aTypedSuburbOrPostcodeIsSearchedInstead() throws Exception {
        openCarltonGps();
        SearchView search = (SearchView) activity.findViewById(R.id.search);
        // Passing true submits the query; the postcode 3065 gives a Fitzroy header.
        search.setQuery("3065", true);
        TestHost.settle();
        assertEquals("4 results for " + GP + " in Fitzroy", header());

        // a place with no site in it has no services near it
        search.setQuery("Box Hill", true);
        // The space in the place name is sent as '+'; sentUrl also lets the request run before the
        // header is checked.
        assertTrue(sentUrl().contains("kw=gp&sp=Box+Hill&"));
        assertEquals("0 results for " + GP + " in Box Hill", header());
        tapAction(4);
        assertEquals(0, serviceList().getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.no_results_view).isShown());
    }

    @Test
    public void servicesNearAPlaceShowOnAFittedMapOrAsAList() throws Exception {
        openCarltonGps();
        Fragment map = child("TagFragmentMap");
        assertTrue(map.getView().isShown());
        // The message argument shows the actual screen name if the check fails.
        assertTrue(lastScreen(), lastScreen().endsWith("Map view"));
        assertFalse(child("TagFragmentList").getView().isShown());
        List<String> shown = texts(mapRows(map));
        // shown[0] is the map line with its centre; entries 1 to 4 are the four markers, kept so
        // the same view can be compared after switching back.
        assertTrue(shown.get(0), shown.get(0).startsWith("Map at -37.81070, 144.98150,"));
        assertEquals(Arrays.asList("Carlton After Hours Clinic", "Fitzroy Community Health", "City Medical Centre",
                "Richmond GP Clinic"), shown.subList(1, 5));
        // Actions 4 and 3 switch to the list and back to the map; only the one that leads away
        // from the view now on screen is visible.
        assertTrue(menu().findItem(4).isVisible());
        assertFalse(menu().findItem(3).isVisible());

        tapAction(4);
        assertFalse(map.getView().isShown());
        assertTrue(serviceList().isShown());
        assertEquals(4, serviceList().getAdapter().getCount());
        assertEquals(Arrays.asList("Fitzroy Community Health", "75 Brunswick Street", "Fitzroy", "1.0kms"),
                texts(row(1)));
        assertTrue(menu().findItem(3).isVisible());
        assertFalse(menu().findItem(4).isVisible());

        tapAction(3);
        assertTrue(map.getView().isShown());
        assertFalse(serviceList().isShown());
        assertEquals(shown, texts(mapRows(map)));
    }

    @Test
    public void filtersSearchAgainWithTheirValuesAndNoSitesShowsTheEmptyView() throws Exception {
        openCarltonGps();
        tapAction(4);
        Spinner hours = (Spinner) activity.findViewById(R.id.spinner_hours);
        Spinner language = (Spinner) activity.findViewById(R.id.spinner_lang);
        assertEquals("All hours", hours.getSelectedItem());
        assertEquals("Any language", language.getSelectedItem());
        // the closed filters' white text stands on a row dark enough to read it (contrast 4.5:1)
        assertEquals(Color.WHITE, ((TextView) hours.getSelectedView()).getCurrentTextColor());
        int row = ((ColorDrawable) ((View) hours.getParent()).getBackground()).getColor();
        // White text has luminance 1.0, so (1.0 + 0.05) / (L + 0.05) >= 4.5 holds only while the
        // row's luminance L is at most about 0.183.
        assertTrue(1.05 / (Color.luminance(row) + 0.05) >= 4.5);

        // Each selection starts a new search. Index 2 sends af=0&on=1, index 1 sends af=1&on=0 and
        // gives one result, and index 0 sends neither flag.
        hours.setSelection(2);
        assertEquals("http://www2.sample-site.example/mnsd/mnsd?kw=gp&sp=Carlton&lg=&af=0&on=1&locn=&locnlat=&locnlng=",
                sentUrl());
        hours.setSelection(1);
        assertTrue(sentUrl().contains("&lg=&af=1&on=0&"));
        assertEquals("1 results for " + GP + " in Carlton", header());
        assertEquals("Carlton After Hours Clinic", text(row(0), R.id.text_title));

        hours.setSelection(0);
        // Settled here so the hours search is done before the language filter starts its own.
        TestHost.settle();
        language.setSelection(1);
        assertTrue(sentUrl().contains("&lg=Arabic&af=0&on=0&"));
        assertEquals("2 results for " + GP + " in Carlton", header());
        assertFalse(activity.findViewById(R.id.no_results_view).isShown());

        // The second language matches no site, so the list is empty and the empty view shows in
        // its place.
        language.setSelection(2);
        TestHost.settle();
        assertEquals("0 results for " + GP + " in Carlton", header());
        assertEquals(0, serviceList().getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.no_results_view).isShown());
    }

    @Test
    public void aMarkersInfoWindowOpensTheServiceDetail() throws Exception {
        openCarltonGps();
        ViewGroup rows = mapRows(child("TagFragmentMap"));
        // Child 0 is the map line, so child 2 is the second marker, Fitzroy Community Health;
        // after the click its info window is expected at child 3.
        rows.getChildAt(2).performClick();
        View window = rows.getChildAt(3);
        assertEquals("Fitzroy Community Health", text(window, R.id.title));
        assertEquals("75 Brunswick Street, Fitzroy", text(window, R.id.snippet));
        window.performClick();
        TestHost.settle();
        assertEquals("Service Provider", TestHost.current(activity).toString());
        assertEquals("Fitzroy Community Health", text(activity.findViewById(R.id.header), R.id.name));
    }

    @Test
    public void serviceDetailRowsMapIntentsAndRememberedFavourite() throws Exception {
        openCarltonGps();
        tapAction(4);
        serviceList().performItemClick(null, 1, 0);
        // before the details come, no contact row shows, and Directions opens the map app
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.phone_row).getVisibility());
        activity.findViewById(R.id.view_selectmap).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        TestHost.settle();

        assertEquals(Arrays.asList("Fitzroy Community Health", "75 Brunswick Street, Fitzroy 3065"),
                texts(activity.findViewById(R.id.header)));
        assertEquals("03 9000 0107", text(activity.findViewById(R.id.phone_row), R.id.phone_value));
        assertEquals("intake@fitzroych.example", text(activity.findViewById(R.id.email_row), R.id.email_value));
        assertEquals("03 9000 0197", text(activity.findViewById(R.id.fax_row), R.id.fax_value));
        ListView detail = (ListView) TestHost.current(activity).getView();
        // Adapter position 2 of the detail list is the row for a further service at this site and
        // its days.
        assertEquals(Arrays.asList("Dentist", "Tue and Thu"), texts(detail.getAdapter().getView(2, null, detail)));
        assertEquals(Arrays.asList("Map at -37.79770, 144.97800, zoom 15.0", "-37.79840, 144.97800"),
                texts(mapRows(child("TagFragmentMap"))));

        activity.findViewById(R.id.phone_row).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:03 9000 0107", dial.getDataString());
        activity.findViewById(R.id.email_row).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        assertEquals("intake@fitzroych.example", mail.getData().getSchemeSpecificPart());
        activity.findViewById(R.id.view_selectmap).performClick();
        Intent navigate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        // Splitting "geo:lat,lng?q=lat,lng" on ':', ',', '?' and '=' gives geo, lat, lng, q, lat,
        // lng, so the coordinates sit at indices 1-2 and 4-5.
        String[] geo = navigate.getDataString().split("[:,?=]");
        assertEquals(Arrays.asList("geo", "q"), Arrays.asList(geo[0], geo[3]));
        for (int i : new int[] {1, 4}) {
            assertEquals(-37.7984, Double.parseDouble(geo[i]), 1e-5);
            assertEquals(144.978, Double.parseDouble(geo[i + 1]), 1e-5);
        }

        // Action 0 toggles the favourite, seen through the resource the icon was made from.
        assertEquals(R.drawable.ic_favourite, shadowOf(menu().findItem(0).getIcon()).getCreatedFromResId());
        tapAction(0);
        assertEquals(R.drawable.ic_favourite_full, shadowOf(menu().findItem(0).getIcon()).getCreatedFromResId());

        // a new start lists it under the favourites; it opens the detail straight away
        activity = TestHost.startApp();
        activity.findViewById(R.id.layout_findservice).performClick();
        TestHost.settle();
        assertEquals("Favourites: Fitzroy Community Health", typeRows().get(0));
        tapType("Fitzroy Community Health");
        assertEquals("Fitzroy Community Health", text(activity.findViewById(R.id.header), R.id.name));
        // Tapping the action again removes the favourite, and the next start shows the placeholder
        // row.
        tapAction(0);
        assertEquals(R.drawable.ic_favourite, shadowOf(menu().findItem(0).getIcon()).getCreatedFromResId());
        activity = TestHost.startApp();
        activity.findViewById(R.id.layout_findservice).performClick();
        TestHost.settle();
        assertEquals("Favourites: No favourites yet", typeRows().get(0));
    }

    @Test
    public void blankContactRowsAreHidden() throws Exception {
        openFinder(-37.8001, 144.9671, "Carlton", "3053");
        tapType("More service types");
        tapType("Physiotherapy");
        assertEquals("1 results for Physiotherapy in Carlton", header());
        tapAction(4);
        serviceList().performItemClick(null, 0, 0);
        TestHost.settle();
        assertEquals("Lygon Street Physiotherapy", text(activity.findViewById(R.id.header), R.id.name));
        // This site has a phone number but no email or fax, so only the phone row shows.
        assertTrue(activity.findViewById(R.id.phone_row).isShown());
        assertFalse(activity.findViewById(R.id.email_row).isShown());
        assertFalse(activity.findViewById(R.id.fax_row).isShown());
    }
}
