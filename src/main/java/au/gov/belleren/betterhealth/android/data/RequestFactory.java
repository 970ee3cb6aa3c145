/*
 * Builds the DataDroid requests that BHRequestService runs. Each request starts in createRequest,
 * which stores the type's ordinal, a base URL and a create-model flag. The public builders form
 * that URL from the type's template, either by appending an id or menu name or by String.format
 * with Locale.US. They then add extras such as menu name, timestamp or tab id under the key
 * constants. isInternalUrl separately tells whether a link points at the app's own content pages.
 */
package au.gov.belleren.betterhealth.android.data;

import android.net.Uri;

import au.gov.belleren.betterhealth.android.ui.services.HoursFilter;

import com.foxykeep.datadroid.requestmanager.Request;

import java.util.Locale;

/**
 * Factory to create Request objects.
 */
public final class RequestFactory {
    /**
     * Holds only static factory methods; the private constructor stops instances.
     */
    private RequestFactory() {}

    /**
     * Extra keys are prefixed with this class name, for example
     * "au.gov.belleren.betterhealth.android.data.RequestFactory.Menu", so they cannot clash with other
     * bundle keys.
     */
    private static final String keyPrefix = RequestFactory.class.getName() + ".";
    /**
     * Each key names one Request extra; the builders here set BaseUrl, DataKey, CreateModel, AToZ,
     * Menu, TabId and Timestamp.
     */
    public static final String keyBaseUrl = keyPrefix + "BaseUrl";
    public static final String keyDataKey = keyPrefix + "DataKey";
    public static final String keyCreateModel = keyPrefix + "CreateModel";
    public static final String keyAToZ = keyPrefix + "AToZ";
    public static final String keyMenu = keyPrefix + "Menu";
    public static final String keyModel = keyPrefix + "Model";
    public static final String keyRegId = keyPrefix + "RegId";
    public static final String keyResponse = keyPrefix + "Response";
    public static final String keyTabId = keyPrefix + "TabId";
    public static final String keyTimestamp = keyPrefix + "Timestamp";
    public static final String keyTitle = keyPrefix + "Title";
    public static final String keyTopic = keyPrefix + "Topic";
    public static final String keyTopicMenu = keyPrefix + "TopicMenu";
    public static final String keyRecipeListCategory = keyPrefix + "RecipeListCategory";
    public static final String keyRecipeListSearch = keyPrefix + "RecipeListSearch";
    public static final String keyServiceListSearch = keyPrefix + "ServiceListSearch";
    public static final String keyRecipeListIndex = keyPrefix + "RecipeListIndex";
    public static final String keyLocation = keyPrefix + "Location";
    public static final String keyLat = keyPrefix + "Lat";
    public static final String keyLng = keyPrefix + "Lng";
    public static final String keyService = keyPrefix + "Service";
    public static final String keyServiceDesc = keyPrefix + "ServiceDesc";

    /**
     * App config is requested under the fixed data key BHCConfig, on top of the common base URL
     * and create-model flag.
     */
    public static Request createAppConfigRequest() {
        String url = RequestType.AppConfig.getUrl();
        Request request = createRequest(RequestType.AppConfig, url);
        request.put(keyDataKey, "BHCConfig");
        return request;
    }

    private static Request createRequest(RequestType requestType, String baseUrl) {
        // The request type is sent as its ordinal, which BHRequestService.getOperationForType(int) turns back into
        // the enum.
        Request request = new Request(requestType.ordinal());
        request.put(keyBaseUrl, baseUrl);
        // Set to true on every request, since every public builder passes through here.
        request.put(keyCreateModel, true);
        return request;
    }

    public static Request createMenuRequest(RequestType requestType, String menu, String timestamp) {
        // A menu counts as A to Z if its name contains atoz anywhere, e.g. "recipes_atoz" gives
        // true and "conditions" gives false.
        boolean isAtoZ = menu.contains("atoz");
        // The URL always starts from the Menu type's template, whatever requestType is passed:
        // menu "x" gives that base followed by "x.json".
        String completeUrl = RequestType.Menu.getUrl() + menu + ".json";
        Request request = createRequest(requestType, completeUrl);
        request.put(keyMenu, menu);
        request.put(keyTimestamp, timestamp);
        request.put(keyAToZ, isAtoZ);
        return request;
    }

    /**
     * Builds what createMenuRequest builds and adds the tab id extra.
     */
    public static Request createMenuRequestWithTab(RequestType requestType, String menu, String timestamp, int tabId) {
        Request request = createMenuRequest(requestType, menu, timestamp);
        request.put(keyTabId, tabId);
        return request;
    }

    public static Request createRecipeBriefRequest(String category, String keywords) {
        // Starts at page 0.
        return createRecipeBriefRequestPage(category, keywords, 0);
    }

    public static Request createRecipeBriefRequestPage(String category, String keywords, int page) {
        // The template takes category, keywords and page in that order; Locale.US keeps the page
        // number in ASCII digits.
        String url = String.format(Locale.US, RequestType.RecipeBrief.getUrl(), category, keywords, page);
        return createRequest(RequestType.RecipeBrief, url);
    }

    public static Request createHealthServiceSitesRequest(String serviceType, String location,
                                                          String language,
                                                          HoursFilter filter) {
        // The LANGUAGE filter sends an empty language, a language goes URL-encoded, and the two hour flags are "1" or "0"
        // depending on the filter; the last three format arguments are always empty.
        String url = String.format(Locale.US, RequestType.HealthServiceSites.getUrl(), serviceType,
            location,
            language.equals(HoursFilter.LANGUAGE.toString()) ? "": Uri.encode(language),
            filter == HoursFilter.AFTER_HOURS ? "1" : "0",
            filter == HoursFilter.OPEN_NOW ? "1" : "0",
            "",
            "",
            ""
        );
        Request req = createRequest(RequestType.HealthServiceSites, url);
        // Only this request has the memory cache enabled; no other request sets it.
        req.setMemoryCacheEnabled(true);
        return req;
    }

    /**
     * The www host, and the hosts the app loads its own pages from, need an app-page path segment
     * to count; any URL on the www2 host counts.
     */
    public static boolean isInternalUrl(final String link) {
        // any page of the main site, or app pages of the www site under any of its host names
        return (link.startsWith("http://www2.portal.example/")
            || ((link.startsWith("http://www.portal.example")
                    || link.startsWith("http://www.health-articles.example/")
                    || link.startsWith("http://www.wellbeing-hub.example/")
                    || link.startsWith("http://www.health-info.example/"))
                && (   link.contains("/mbpages")
                    || link.contains("/androidpages")
        )));
    }

    public static Request createNotificationRegisterRequest() {
        // No URL is given, so the base-URL extra is null; BHRequestService serves this type with
        // the GCM registration handler.
        return createRequest(RequestType.NotificationRegister, null);
    }

    /**
     * Builds the same extras as createMenuRequestWithTab, storing the index under keyTabId.
     */
    public static Request createMenuRequestWithIndex(RequestType requestType, String menu, String timestamp, int tabId) {
        Request request = createMenuRequest(requestType, menu, timestamp);
        request.put(keyTabId, tabId);
        return request;
    }

    public static Request createSetAlertProfileRequest(String url) {
        // The caller builds the whole profile URL, so it is stored as the base URL as it is.
        return createRequest(RequestType.SetAlertProfile, url);
    }

    public static Request createSuburbsRequest() {
        // Suburbs and languages use their type's fixed URL with no extras; BHRequestService serves
        // both from local data.
        return createRequest(RequestType.Suburbs, RequestType.Suburbs.getUrl());
    }

    public static Request createAlertsRequest(String mobileId) {
        // The mobile id is appended to the URL without encoding.
        String url = RequestType.Alerts.getUrl() + mobileId;
        return createRequest(RequestType.Alerts, url);
    }

    public static Request createLanguagesRequest() {
        return createRequest(RequestType.Languages, RequestType.Languages.getUrl());
    }

    /**
     * Uses the recipes_atoz menu name and the timestamp but, unlike createMenuRequest, sets no
     * A-to-Z flag.
     */
    public static Request createRecipeSearchRequest(String timestamp) {
        Request request = createRequest(RequestType.RecipeSearch, RequestType.RecipeSearch.getUrl());
        request.put(keyMenu, "recipes_atoz");
        request.put(keyTimestamp, timestamp);
        return request;
    }

    /**
     * Help and advice uses a fixed URL and the EmergencyNumbers menu name.
     */
    public static Request createHelpAdviceRequest(String timestamp) {
        String completeUrl = RequestType.HelpAdvice.getUrl();
        Request request = createRequest(RequestType.HelpAdvice, completeUrl);
        request.put(keyMenu, "EmergencyNumbers");
        request.put(keyTimestamp, timestamp);
        return request;
    }

    public static Request createRecipeDetailRequest(String id) {
        // The recipe id is appended straight onto the template URL.
        String completeUrl = RequestType.RecipeDetail.getUrl() + id;
        return createRequest(RequestType.RecipeDetail, completeUrl);
    }

    /**
     * Popular and all service lists share one shape: a fixed URL, a fixed menu name and the
     * caller's timestamp.
     */
    public static Request createPopularServicesRequest(String timestamp) {
        String completeUrl = RequestType.PopularServices.getUrl();
        Request request = createRequest(RequestType.PopularServices, completeUrl);
        request.put(keyMenu, "PopularServiceTypes");
        request.put(keyTimestamp, timestamp);
        return request;
    }

    public static Request createAllServicesRequest(String timestamp) {
        String completeUrl = RequestType.AllServices.getUrl();
        Request request = createRequest(RequestType.AllServices, completeUrl);
        request.put(keyMenu, "AllServiceTypes");
        request.put(keyTimestamp, timestamp);
        return request;
    }

    public static Request createHealthServiceDetailRequest(String id) {
        // The id fills the template's placeholder, formatted with Locale.US.
        String url = String.format(Locale.US, RequestType.HealthServiceDetail.getUrl(), id);
        return createRequest(RequestType.HealthServiceDetail, url);
    }
}
