/*
 * Wraps PreferenceStore in static getters and setters for app-wide data, and each pair shares one
 * string key, such as "KEY_ALERT_SETTINGS". Renaming a key leaves values saved under the old name
 * unreadable by these getters.
 */
package au.gov.belleren.betterhealth.android.data.preferences;

import android.content.Context;

import au.gov.belleren.betterhealth.android.BHApp;
import au.gov.belleren.betterhealth.android.model.AlertSettings;
import au.gov.belleren.betterhealth.android.model.BHCConfig;
import au.gov.belleren.betterhealth.android.model.FavouriteRecipes;
import au.gov.belleren.betterhealth.android.model.ShoppingList;

import com.prefs.store.PreferenceStore;

public class AppPreferences {

	/**
	 * This is read once, at class initialization, from BHApp.getInstance(), and every method uses
	 * this same context.
	 */
	private static Context appContext = BHApp.getInstance();

	/**
	 * Reads the "BHCConfig" key, which no setter in this class writes.
	 */
	public static BHCConfig getBhcConfig() {
		return PreferenceStore.load(appContext, "BHCConfig",
				BHCConfig.class);
	}
	
	public static void setUnreadNotifications (int total) {
		PreferenceStore.save(appContext, "KEY_TOTAL_UNREAD_NOTIFICATIONS", total);
	}
	
	public static void setAlertSettings (AlertSettings settings) {
		PreferenceStore.save(appContext, "KEY_ALERT_SETTINGS", settings);
	}
	
	public static void setFavouriteRecipes(FavouriteRecipes favouriteRecipes) {
		PreferenceStore.save(appContext, "KEY_FAV_RECIPES", favouriteRecipes);
	}
	
	public static void setShoppingList(ShoppingList shoppingList) {
		PreferenceStore.save(appContext, "KEY_SHOPPING_LIST", shoppingList);
	}
	
	public static int getUnreadNotifications() {
		return PreferenceStore.load(appContext, "KEY_TOTAL_UNREAD_NOTIFICATIONS", int.class);
	}
	
	public static AlertSettings getAlertSettings() {
		return PreferenceStore.load(appContext, "KEY_ALERT_SETTINGS", AlertSettings.class);
	}
	
	/**
	 * Checks only that the key is present, so callers can tell whether alert settings were ever
	 * saved before calling getAlertSettings.
	 */
	public static boolean hasAlertSettings() {
		return PreferenceStore.contains(appContext, "KEY_ALERT_SETTINGS");
	}
	
	public static ShoppingList getShoppingList() {
		return PreferenceStore.load(appContext, "KEY_SHOPPING_LIST", ShoppingList.class);
	}
	
	public static FavouriteRecipes getFavouriteRecipes() {
		return PreferenceStore.load(appContext, "KEY_FAV_RECIPES", FavouriteRecipes.class);
	}

}
