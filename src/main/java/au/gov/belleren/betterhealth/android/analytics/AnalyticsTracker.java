/*
 * Sends screen views and events to Google Analytics through one static tracker. start must run
 * first, since it is the only place that assigns the tracker that send and sendEvent use. Screen
 * views are built by hand as a map with app name, version, hit type and screen name. Events go
 * through MapBuilder.createEvent with a category fixed per method. trackDeepLink adds campaign
 * fields when the launch link carries utm_source.
 */
package au.gov.belleren.betterhealth.android.analytics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import au.gov.belleren.betterhealth.android.model.Suburb;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsTracker {
    /**
     * Applied to the library's logger in start, so only errors are logged.
     */
    private static final Logger.LogLevel logLevel = Logger.LogLevel.ERROR;
    /**
     * Static, so every use of this class shares the tracker set in start; it stays null until
     * start runs.
     */
    private static Tracker tracker;

    /**
     * The instance lives in TrackerHolder and is created when that class is first initialized, so
     * every call returns the same object.
     */
    public static AnalyticsTracker instance() {
        return TrackerHolder.instance;
    }

    /**
     * With a category, the label gains that category's display text, e.g. "Recipes" and
     * RECIPES_TYPES give "Recipes - Type"; a null category returns the label unchanged.
     */
    public static String formatLabel(String label, ContentCategory category) {
        return category != null ? label + " - " + category.toString() : label;
    }

    /**
     * Skips null or empty names and puts the separator only between names it keeps: names "", "A",
     * "B" with ", " give "A, B". An empty list gives an empty string.
     */
    private static String joinSuburbs(String separator, List<Suburb> suburbs) {
        String result = "";
        if(suburbs.size() > 0){
            //process first one
            StringBuilder sb = new StringBuilder();
            if(!TextUtils.isEmpty(suburbs.get(0).suburb)){
                sb.append(suburbs.get(0).suburb);
            }

            //add the rest
            for(int i=1; i<suburbs.size(); i++){
                if(!TextUtils.isEmpty(suburbs.get(i).suburb)){
                    //dont append separator if no name is appended yet
                    if(sb.length() > 0){
                        sb.append(separator);
                    }
                    sb.append(suburbs.get(i).suburb);
                }
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * With no link, or a link without utm_source, the built map is empty; otherwise the library
     * reads the campaign fields from the full link text.
     */
    private Map<String, String> buildParams(Uri data) {
        Map<String, String> params;

        MapBuilder builder = new MapBuilder();

        if (data == null) {
            params = builder.build();
        } else {
            String source = data.getQueryParameter("utm_source");
            if (source != null) {
                builder.setCampaignParamsFromUrl(data.toString());
            }
            params = builder.build();
        }

        return params;
    }

    /**
     * Send event with default parameters
     *
     * @param label    - optional
     * @param value    - optional
     */
    private void sendEvent(String category, String action, String label, Long value) {
        MapBuilder builder = MapBuilder.createEvent(category, action, label, value);
        send(builder.build());
    }

    private void send(Map<String, String> built) {
        tracker.send(built);
    }

    /**
     * Builds a new map on each call, so the screen name that trackScreen puts in never carries
     * over to the next hit.
     */
    private Map<String, String> baseParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("&an", "BHC App");
        params.put("&av", "3");
        return params;
    }

    /**
     * Adds the appview hit type to the base fields, which makes the map a screen view.
     */
    private Map<String, String> screenParams() {
        Map<String, String> params = baseParams();
        params.put("&t", "appview");
        return params;
    }


    /**
     * Start/init tracker
     */
    public void start(Context context) {
        // Must run before any track method, since send reads the tracker assigned here.
        GoogleAnalytics gainstance = GoogleAnalytics.getInstance(context);
        tracker = gainstance.getTracker("UA-XXXXXXX-X");
        // Clears the app opt-out flag so the library sends hits.
        gainstance.setAppOptOut(false);

        gainstance.getLogger().setLogLevel(logLevel);
    }

    /**
     * Sends the campaign parameters of the link the app was opened with, if any
     */
    public void trackDeepLink(Intent intent, Context ctx) {
        //get data, this will return null when not coming from deeplink
        Uri data = intent.getData();
        // Always sends an app view; campaign fields are added only when buildParams found them.
        tracker.send(MapBuilder.createAppView().setAll(buildParams(data)).build());
    }

    /**
     * Set/change content name and send over to Google Analytics
     */
    public void trackScreen(String name) {
        Map<String, String> params = screenParams();
        // The callers below add a prefix to the name, e.g. trackTopic("Diet") sends the screen
        // name "Topic: Diet".
        params.put("&cd", name);
        send(params);
    }

    /**
     * Set social activity on Google Analytics
     */
    public void trackSocial(String network, String activity) {
        // Social events carry a fixed value of 3, with the network as action and the activity as
        // label.
        sendEvent("social", network, activity, 3L);
    }

    /**
     * Set navigation stats on Google Analytics
     */
    public void trackNavigation(String action, String label, Long duration) {
        sendEvent("navigation", action, label, duration);
    }

    /**
     * Track when user set location
     * @param suburbs
     */
    public void trackLocationSet(List<Suburb> suburbs) {
        // A null or empty list sends nothing; otherwise the label is the joined suburb names and
        // no value is sent.
        if (suburbs != null && suburbs.size() > 0) {
            sendEvent("alert", "set_location", joinSuburbs(", ", suburbs), null);
        }
    }

    public void trackHome() {
        trackScreen("Home");
    }

    public void trackRecipesScreen(String label) {
        trackScreen("Recipes - " + label);
    }

    public void trackHelpEvent(String action, String label) {
        // Help events carry a fixed value of 5.
        sendEvent("help", action, label, 5L);
    }

    public void trackIngredients(String category, String label, Long value) {
        sendEvent("ingredients", category, label, value);
    }

    public void trackHelpAdvice() {
        trackScreen("Help & Advice");
    }

    public void trackFindServiceScreen(String label) {
        trackScreen("Find a Health Service - " + label);
    }

    public void trackRecipe(String category, String label, Long value) {
        sendEvent("recipe", category, label, value);
    }

    public void trackAbout() {
        trackScreen("About this app");
    }

    public void trackNotificationsScreen(String label) {
        trackScreen("Notifications - " + label);
    }

    public void trackServiceFinder(String category, String label, Long value) {
        sendEvent("service_finder", category, label, value);
    }

    public void trackNotificationSetting(String label) {
        trackScreen("Notifications - Setting: " + label);
    }

    public void trackAlert(String action, String label, Long value) {
        sendEvent("alert", action, label, value);
    }

    public void trackTopic(String name) {
        trackScreen("Topic: " + name);
    }

    public void trackArticle(String name) {
        trackScreen("Article: " + name);
    }

    public void trackRecipeView(String name) {
        trackScreen("Recipe: " + name);
    }

    public void trackHelpItem(String name) {
        trackScreen("Help: " + name);
    }

    public void trackNotificationItem(String name) {
        trackScreen("Notification: " + name);
    }

    public void trackServiceProvider(String name) {
        trackScreen("Service Provider: " + name);
    }

    public void trackFeature(String name) {
        trackScreen("Feature: " + name);
    }

    public void trackFeaturePress(String name) {
        // Each press is counted with value 1.
        sendEvent("feature", "press", name, 1L);
    }

    public void trackShoppingList(String name) {
        // The name becomes the action; label and value are left null.
        sendEvent ("shopping_list", name, null, null);
    }
}
