/*
 * Drives the started app under Robolectric to check each content section. A test reaches a page
 * through ShellTest.drawerTo, then taps list rows, search suggestions, toolbar actions or buttons.
 * It then reads back the fragment shown, the WebView's last loaded URL or the intents the activity
 * started. The shared activity field is assigned at the start of each test and read by the topics
 * and assertArticle helpers, so those helpers only work after that assignment. Tab lists are found
 * through the pager's fragment tags, and each click is followed by TestHost.settle before its
 * result is checked.
 */
package au.gov.belleren.betterhealth.android.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.TestHost;
import au.gov.belleren.betterhealth.android.adapters.FactSheetSearchAdapter;
import au.gov.belleren.betterhealth.android.model.FactSheetListItem;
import au.gov.belleren.betterhealth.android.model.FactSheets;
import au.gov.belleren.betterhealth.android.ui.activity.MainActivity;
import au.gov.belleren.betterhealth.android.ui.base.ArticleFragment;
import au.gov.belleren.betterhealth.android.ui.fragments.mainmenu.HealthConditionsFragment;
import au.gov.belleren.betterhealth.android.ui.healthyliving.HealthyLivingFragment;
import au.gov.belleren.betterhealth.android.ui.helpadvice.HelpAdviceFragment;
import au.gov.belleren.betterhealth.android.ui.helpadvice.HelpAdviceListFragment;
import au.gov.belleren.betterhealth.android.ui.mainmenu.AboutFragment;
import au.gov.belleren.betterhealth.android.ui.mainmenu.TopicsFragment;
import au.gov.belleren.betterhealth.android.ui.mainmenu.relationships.RelationshipsFragment;
import au.gov.belleren.betterhealth.android.ui.mainmenu.treatments.TreatmentsFragment;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Article sections, topics, the article page, About, help & advice and the menu cache. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    /**
     * Article pages are this prefix plus the entry's key, as with heartattack or asthma;
     * assertArticle compares the full string, so changing the prefix affects every article
     * assertion.
     */
    private static final String ARTICLES = "http://www.health-articles.example/articles.nsf/androidpages/";

    private MainActivity activity;

    @Test
    public void everySectionListsTheServersEntriesInItsTabs() throws Exception {
        activity = TestHost.startAccepted();
        // Each row holds a section's fragment class followed by one expected string per tab, in
        // the form title|category:name|count for the tab's first entry and its row total; "A -
        // Z|A:Angina|12" means the A - Z tab starts with Angina under A and lists 12 rows.
        Object[][] sections = {
                {HealthConditionsFragment.class, "Categories|Heart and blood:Heart disease|4",
                        "Body part|Head:Eyes|4", "A - Z|A:Angina|12"},
                {TreatmentsFragment.class, "Categories|Medicines:Pain relief|4", "A - Z|A:Anaesthesia|8"},
                {HealthyLivingFragment.class, "Categories|Food:Fruit and vegetables|4", "A - Z|A:Alcohol|8"},
                {RelationshipsFragment.class, "Categories|Family:Parenting|4", "A - Z|A:Aged care options|8"}};
        for (Object[] section : sections) {
            Fragment page = ShellTest.drawerTo(activity, (Class<?>) section[0]);
            ViewPager tabs = (ViewPager) activity.findViewById(R.id.view_pager);
            // The class takes the first slot of a row, so a row of four elements means three tabs,
            // as with the health conditions row.
            assertEquals(section.length - 1, tabs.getAdapter().getCount());
            for (int tab = 0; tab < section.length - 1; tab++) {
                StickyListHeadersListView list = tabList(page, tab);
                FactSheetListItem first = (FactSheetListItem) list.getAdapter().getItem(0);
                // The page title, first item and adapter count are joined in the same layout as
                // the expected strings, so one comparison checks all three.
                assertEquals(section[tab + 1], tabs.getAdapter().getPageTitle(tab) + "|" + first.category + ":" + first.name
                        + "|" + list.getAdapter().getCount());
            }
        }
    }

    @Test
    public void sectionSearchSkipsSheetsWithoutArticlesAsTheListDoes() {
        // Three sheets: a null one, one with a category but no articles field, and one with a
        // single article; only the last can give a search row.
        FactSheets sheets = new Gson().fromJson("{\"factsheets\":[null,{\"category\":\"Heart\"},"
                + "{\"category\":\"Heart\",\"articles\":[{\"name\":\"Angina\",\"key\":\"angina\"}]}]}", FactSheets.class);
        // The click listener does nothing because only the adapter's cursor is read.
        Cursor rows = new FactSheetSearchAdapter(RuntimeEnvironment.getApplication(), position -> { }, sheets).getCursor();
        assertTrue(rows.moveToFirst());
        // Column 0 reads "0" and column 1 the article name; since this is the first row, neither
        // the null sheet nor the article-less one added a row ahead of it.
        assertEquals("0|Angina", rows.getString(0) + "|" + rows.getString(1));
    }

    @Test
    public void categoryAndBodyPartOpenTopicsAndEntriesOpenTheArticle() throws Exception {
        activity = TestHost.startAccepted();
        Fragment section = ShellTest.drawerTo(activity, HealthConditionsFragment.class);
        // The first row of the Categories tab leads to a topic list, not straight to an article;
        // topics() fails unless a TopicsFragment is now shown.
        click(tabList(section, 0), 0);
        assertEquals(List.of("Angina", "Heart attack"), names(topics()));
        click(topics(), 1);
        // Row 1 of that topic list is Heart attack, so its article key is heartattack.
        assertArticle(ARTICLES + "heartattack");

        // Two backs are needed: the first leaves the article for the topic list, the second
        // returns to the section with its tabs.
        ShellTest.back(activity);
        ShellTest.back(activity);
        // Row 1 of the Body part tab opens its own topic list.
        click(tabList(section, 1), 1);
        assertEquals(List.of("Earache", "Tinnitus"), names(topics()));

        ShellTest.back(activity);
        // On the A - Z tab a row opens the article directly, with no topic list in between;
        // position 3 of the wrapped list is bronchitis.
        click(tabList(section, 2), 3);
        assertArticle(ARTICLES + "bronchitis");
    }

    @Test
    public void factSheetSearchSuggestsTitlesAndOpensTheChosenArticle() throws Exception {
        activity = TestHost.startAccepted();
        ShellTest.drawerTo(activity, TreatmentsFragment.class);
        TestHost.wait(100);
        SearchView search = ShellTest.searchView(activity);
        // While a section is shown, the query hint must be the fact-sheet search string.
        assertEquals(activity.getString(R.string.ab_search_factsheets_hint), search.getQueryHint().toString());
        // Typing "antib" yields two titles in this order; picking index 1 takes the second, whose
        // key is antibiotics.
        assertEquals(List.of("Antibiotic resistance", "Antibiotics explained"),
                ShellTest.titles(ShellTest.type(search, "antib")));
        ShellTest.pick(search, 1);
        assertArticle(ARTICLES + "antibiotics");
    }

    @Test
    public void articleKeepsLinksInThePageWalksItsHistoryAndSharesThePublicLink() throws Exception {
        activity = TestHost.startAccepted();
        Fragment section = ShellTest.drawerTo(activity, HealthConditionsFragment.class);
        click(tabList(section, 2), 1);
        // Entry 1 of the A - Z tab is the asthma article; the returned WebView is used for the
        // rest of the test.
        WebView web = assertArticle(ARTICLES + "asthma");
        TestHost.wait(100);
        // The toolbar shows the generic fact-sheet title, not the article name.
        assertEquals(activity.getString(R.string.title_fact_sheet),
                ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        // The shadow returns the client the fragment installed, so its URL decisions can be called
        // directly.
        WebViewClient client = shadowOf(web).getWebViewClient();
        String appPage = ARTICLES + "angina";
        // A page under the same article prefix returns false, so the WebView loads it in place.
        assertFalse(client.shouldOverrideUrlLoading(web, appPage));
        // Two history entries let the next back press step back inside the page instead of leaving
        // the fragment.
        shadowOf(web).pushEntryToHistory(ARTICLES + "asthma");
        shadowOf(web).pushEntryToHistory(appPage);
        // A mailto link returns true and is handed to another activity, whose intent data keeps
        // the link unchanged.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:info@health.example"));
        assertEquals("mailto:info@health.example", shadowOf(activity).getNextStartedActivity().getDataString());

        ShellTest.back(activity);
        // One goBack call while the ArticleFragment is still shown confirms the web history
        // consumed the back press.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(ArticleFragment.class, TestHost.current(activity).getClass());

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(1, 0);
        // Menu action 1 starts a chooser; the send intent it wraps is read from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text fills the email template with the public pages path, not the
        // androidpages path the app loaded, and the subject is the article name.
        assertEquals(activity.getString(R.string.email_template,
                "http://www.health-articles.example/articles.nsf/pages/asthma"), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Asthma", send.getStringExtra(Intent.EXTRA_SUBJECT));

        // This second back leaves the article and returns to the section it was opened from.
        ShellTest.back(activity);
        assertEquals(HealthConditionsFragment.class, TestHost.current(activity).getClass());
    }

    @Test
    public void aboutOpensTheAboutPage() throws Exception {
        activity = TestHost.startAccepted();
        ShellTest.drawerTo(activity, AboutFragment.class);
        WebView web = (WebView) activity.findViewById(R.id.webview);
        // The About entry loads one fixed page into the webview, checked through the shadow's last
        // loaded URL.
        assertEquals("http://www.health-info.example/content/site.nsf/mbpages/about_v2?open",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void helpContactShowsItsRowsDialsAndOpensTheSite() throws Exception {
        activity = TestHost.startAccepted();
        ShellTest.drawerTo(activity, HelpAdviceListFragment.class);
        ListView contacts = (ListView) activity.findViewById(R.id.list);
        // The contact list has four rows; row 1 is the one whose details are checked below.
        assertEquals(4, contacts.getAdapter().getCount());
        contacts.performItemClick(null, 1, 0);
        TestHost.settle();
        assertEquals(HelpAdviceFragment.class, TestHost.current(activity).getClass());
        assertEquals("Nurse-on-call", ((TextView) activity.findViewById(R.id.help_advice_contact_name)).getText().toString());
        // The hours value sits in a nested row, so its text_value is looked up inside the hours
        // view.
        assertEquals("24 hours", ((TextView) activity.findViewById(R.id.hours).findViewById(R.id.text_value)).getText().toString());

        activity.findViewById(R.id.phone).performClick();
        // The phone button starts ACTION_DIAL with a tel: URI that keeps the number's spaces,
        // which opens the dialer without placing a call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1300 60 60 24", dial.getDataString());
        activity.findViewById(R.id.web).performClick();
        // The web button starts ACTION_VIEW on the contact's site address.
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.nurse-on-call.example", site.getDataString());
    }

    @Test
    public void menusWithATimestampAreServedFromTheCacheOnTheNextVisit() throws Exception {
        activity = TestHost.startAccepted();
        Fragment section = ShellTest.drawerTo(activity, HealthyLivingFragment.class);
        // Both category rows are visited while the server is up, and each shows two topics.
        click(tabList(section, 0), 0);
        assertEquals(2, topics().getCount());
        ShellTest.back(activity);
        click(tabList(section, 0), 1);
        assertEquals(2, topics().getCount());

        // With the server stopped, whatever shows next can only come from stored data.
        TestHost.stopServer();
        section = ShellTest.drawerTo(activity, HealthyLivingFragment.class);
        // The reopened section shows the same counts as online, 4 and 8 rows, so its tab menus
        // come from the cache.
        assertEquals(4, tabList(section, 0).getAdapter().getCount());
        assertEquals(8, tabList(section, 1).getAdapter().getCount());
        click(tabList(section, 0), 0);
        // The first category's topics still load, and no error dialog appears.
        assertEquals(2, topics().getCount());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("NetworkErrorDialog"));

        ShellTest.back(activity);
        click(tabList(section, 0), 1);
        // The second category was also visited online, yet now raises the network error dialog, so
        // it was not served from the cache.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("NetworkErrorDialog"));
    }

    private static StickyListHeadersListView tabList(Fragment section, int tab) {
        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>, so
        // this finds a tab's fragment without the adapter; the tab must already have been created.
        Fragment page = section.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
        return (StickyListHeadersListView) page.getView().findViewById(R.id.list);
    }

    private StickyListHeadersListView topics() {
        // Checking the fragment type first makes a wrong navigation fail on a clear assertion
        // before the list is read.
        assertEquals(TopicsFragment.class, TestHost.current(activity).getClass());
        return (StickyListHeadersListView) TestHost.current(activity).getView().findViewById(R.id.list);
    }

    private static void click(StickyListHeadersListView list, int position) {
        // The click goes to the wrapped ListView, so positions follow that list's numbering;
        // settle lets the resulting fragment change finish before the caller inspects it.
        list.getWrappedList().performItemClick(null, position, 0);
        TestHost.settle();
    }

    private static List<String> names(StickyListHeadersListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is cast to FactSheetListItem, so the list must hold only such
            // items.
            names.add(((FactSheetListItem) list.getAdapter().getItem(i)).name);
        }
        return names;
    }

    private WebView assertArticle(String url) {
        // Fails first if the shown page is not an ArticleFragment, then compares the URL its
        // WebView last loaded.
        assertEquals(ArticleFragment.class, TestHost.current(activity).getClass());
        WebView web = (WebView) activity.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        return web;
    }
}
