/*
 * Builds the navigation drawer's entries once, when the class is loaded, and keeps them in one
 * static list in display order: Home, seven main sections, a divider, then About. Each entry holds
 * a title string resource, normal and highlighted icon resources and the fragment class to show.
 * Only the find-service entry also carries an arguments bundle. getMenuItems returns that list
 * itself, so every caller sees the same entries and any change to it affects them all.
 */
package au.gov.belleren.betterhealth.android.menu;

import android.os.Bundle;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.ui.mainmenu.AboutFragment;
import au.gov.belleren.betterhealth.android.ui.mainmenu.DashboardFragment;
import au.gov.belleren.betterhealth.android.ui.helpadvice.HelpAdviceListFragment;
import au.gov.belleren.betterhealth.android.ui.base.BasePageFragment;
import au.gov.belleren.betterhealth.android.ui.fragments.mainmenu.HealthConditionsFragment;
import au.gov.belleren.betterhealth.android.ui.healthyliving.HealthyLivingFragment;
import au.gov.belleren.betterhealth.android.ui.recipes.RecipesFragment;
import au.gov.belleren.betterhealth.android.ui.mainmenu.relationships.RelationshipsFragment;
import au.gov.belleren.betterhealth.android.ui.services.ServiceTypesFragment;
import au.gov.belleren.betterhealth.android.ui.mainmenu.treatments.TreatmentsFragment;

import java.util.ArrayList;
import java.util.List;

public class MenuItems {

    /**
     * Created before the static block below runs, because static initializers run in textual
     * order; the block needs this list to exist.
     */
    private static List<NavDrawerItem> menuItems = new ArrayList<>();

    public static List<NavDrawerItem> getMenuItems() {
        return menuItems;
    }

    static {
        // The order of these calls is the drawer order: Home at position 0, the main sections at 1
        // to 7, the divider at 8 and About at 9.
        addHomeItem();
        addMainItems();
        addBottomItems();
    }

    private static void addMenuItemWithBundle(int titleRes, int iconRes, int iconHighlightedRes, Class<? extends BasePageFragment> targetClass, Bundle extras) {
        menuItems.add(NavDrawerItem.create(titleRes, iconRes, iconHighlightedRes, targetClass, extras));
    }

    /**
     * Entries added this way carry no extras bundle.
     */
    private static void addMenuItem(int titleRes, int iconRes, int iconHighlightedRes, Class<? extends BasePageFragment> targetClass) {
        addMenuItemWithBundle(titleRes, iconRes, iconHighlightedRes, targetClass, null);
    }

    /**
     * Passes 0 for both icons, so the entry has no icon resources.
     */
    private static void addSimpleItem(int titleRes, Class<? extends BasePageFragment> targetClass) {
        addMenuItem(titleRes, 0, 0, targetClass);
    }

    private static void addHomeItem() {
        addMenuItem(R.string.menudrawer_home, R.drawable.ic_home, R.drawable.ic_home_highlighted, DashboardFragment.class);
    }

    private static void addMainItems() {
        addMenuItem(R.string.mainmenu_health_conditions,
                R.drawable.ic_health_conditions,
                R.drawable.ic_health_conditions_highlighted,
                HealthConditionsFragment.class);

        addMenuItem(R.string.mainmenu_treatments,
                R.drawable.ic_treatments,
                R.drawable.ic_treatments_highlighted,
                TreatmentsFragment.class);

        addMenuItem(R.string.mainmenu_healthy_living,
                R.drawable.ic_healthy_living,
                R.drawable.ic_healthy_living_highlighted,
                HealthyLivingFragment.class);

        addMenuItem(R.string.mainmenu_recipes,
                R.drawable.ic_healthy_recipes,
                R.drawable.ic_healthy_recipes_highlighted,
                RecipesFragment.class);

        addMenuItem(R.string.mainmenu_relationships,
                R.drawable.ic_relationships,
                R.drawable.ic_relationships_highlighted,
                RelationshipsFragment.class);

        addMenuItem(R.string.mainmenu_advice,
                R.drawable.ic_help_and_advice,
                R.drawable.ic_help_and_advice_highlighted,
                HelpAdviceListFragment.class);

        // The find-service bundle is built once here, at class load, and that one bundle stays
        // with the entry for every read.
        addMenuItemWithBundle(R.string.mainmenu_findservice_title,
                R.drawable.ic_find_health_service,
                R.drawable.ic_find_health_service_highlighted,
                ServiceTypesFragment.class, ServiceTypesFragment.newArguments());

    }

    private static void addBottomItems() {
        // The divider is added first so it sits between the main sections and About.
        addDivider();
        addSimpleItem(R.string.mainmenu_about, AboutFragment.class);
    }

    /**
     * Adds the divider that sits between the main items and About.
     */
    private static void addDivider() {
        menuItems.add(NavDrawerItem.createDivider());
    }
}
