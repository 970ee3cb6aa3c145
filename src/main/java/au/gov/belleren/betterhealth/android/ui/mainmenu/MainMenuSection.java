package au.gov.belleren.betterhealth.android.ui.mainmenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.ui.helpadvice.HelpAdviceListFragment;
import au.gov.belleren.betterhealth.android.ui.base.BasePageFragment;
import au.gov.belleren.betterhealth.android.ui.fragments.mainmenu.HealthConditionsFragment;
import au.gov.belleren.betterhealth.android.ui.healthyliving.HealthyLivingFragment;
import au.gov.belleren.betterhealth.android.ui.recipes.RecipesFragment;
import au.gov.belleren.betterhealth.android.ui.mainmenu.relationships.RelationshipsFragment;
import au.gov.belleren.betterhealth.android.ui.mainmenu.treatments.TreatmentsFragment;

import com.bralevik.common.logging.FileLogger;

/**
 * Each main menu button on the dashboard, with its target page and styling. Each entry's buttonId
 * must exist in the fragment_mainmenu layout.
 */
enum MainMenuSection {

    HealthConditions(HealthConditionsFragment.class,
            R.id.btn_healthconditions,
            R.string.mainmenu_health_conditions,
            R.drawable.mainmenu_logo_healthconditions,
            R.color.main_menu_healthconditions_primary),

    Treatments(TreatmentsFragment.class,
            R.id.btn_treatments,
            R.string.mainmenu_treatments,
            R.drawable.mainmenu_logo_treatments,
            R.color.main_menu_treatments_primary),

    HealthyLiving(HealthyLivingFragment.class,
            R.id.btn_healthyliving,
            R.string.mainmenu_healthy_living,
            R.drawable.mainmenu_logo_healthyliving,
            R.color.main_menu_healthyliving_primary),

    Recipes(RecipesFragment.class,
            R.id.btn_recipes,
            R.string.mainmenu_recipes,
            R.drawable.mainmenu_logo_recipes,
            R.color.main_menu_healthyrecipes_primary),

    Relationships(RelationshipsFragment.class,
            R.id.btn_relationships,
            R.string.mainmenu_relationships,
            R.drawable.mainmenu_logo_relationships,
            R.color.main_menu_relationships_primary),

    Advice(HelpAdviceListFragment.class,
            R.id.btn_advice,
            R.string.mainmenu_advice,
            R.drawable.mainmenu_logo_advice,
            R.color.main_menu_helpandadvice_primary);

    /**
     * Fragment class. Must be a subclass of BasePageFragment.
     */
    private Class<? extends BasePageFragment> fragmentClass;
    /**
     * Resource id of the button to view.
     */
    private int buttonId;
    /**
     * Title text resource id.
     */
    private int titleId;
    /**
     * Icon drawable resource id.
     */
    private int iconId;

    /**
     * Color resource id of the background color for the section.
     */
    private int colorId;

    MainMenuSection(Class<? extends BasePageFragment> fragmentClass, int buttonId, int titleId, int iconId, int colorId) {
        this.fragmentClass = fragmentClass;
        this.buttonId = buttonId;
        this.titleId = titleId;
        this.iconId = iconId;
        this.colorId = colorId;
    }

    /**
     * Applies the title, icon and background color of this main menu section to its button view.
     * The click listener is not set here; the caller sets it on the returned button.
     *
     * @param contentView the parent view containing the buttons.
     * @return The button associated with the main menu section, or null if it was not found.
     */
    public View bindButton(View contentView) {
        // Callers set a click listener on the result. A null return would throw there, even though
        // a missing button is logged here.
        View btn = contentView.findViewById(buttonId);
        if (btn != null) {
            TextView title = (TextView) btn.findViewById(R.id.text_title);
            if (title != null) {
                title.setText(titleId);
            } else {
                FileLogger.error(DashboardFragment.TAG, "no text view");
            }
            ImageView icon = (ImageView) btn.findViewById(R.id.img);
            if (icon != null) {
                icon.setImageResource(iconId);
            } else {
                FileLogger.error(DashboardFragment.TAG, "no image view");
            }
            //noinspection deprecation
            int bgColor = btn.getContext().getResources().getColor(colorId);
            // Unlike the title and icon, this lookup is not null-checked. The button layout must
            // contain layout_button_mainmenu.
            btn.findViewById(R.id.layout_button_mainmenu).setBackgroundColor(bgColor);
        } else {
            FileLogger.error(DashboardFragment.TAG, "btn not found");
        }
        return btn;
    }

    public Class<? extends BasePageFragment> getFragmentClass() {
        return fragmentClass;
    }
}
