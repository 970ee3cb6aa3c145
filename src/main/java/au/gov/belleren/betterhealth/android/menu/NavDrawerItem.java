/*
 * Holds one drawer entry: either a divider, with zero resources and no target, or a page entry
 * with title, icons, target fragment class and optional extras. Only the factories in this package
 * create entries, both with index 0. selected is the only field that changes after creation, and
 * it starts false.
 */
package au.gov.belleren.betterhealth.android.menu;

import android.os.Bundle;

import au.gov.belleren.betterhealth.android.ui.base.BasePageFragment;

public class NavDrawerItem {

    private boolean divider;
    private int titleRes;
    private int iconRes;
    private int iconHighlightedRes;
    private Class<? extends BasePageFragment> targetClass;
    private Bundle extras;
    private int index;

    private NavDrawerItem(boolean divider, int titleRes, int iconRes, int iconHighlightedRes,
                     Class<? extends BasePageFragment> targetClass, Bundle extras, int index) {
        this.divider = divider;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.iconHighlightedRes = iconHighlightedRes;
        this.targetClass = targetClass;
        this.extras = extras;
        this.index = index;
        selected = false;
    }

    /**
     * Package-private, so entries are built only inside the menu package, as MenuItems does.
     */
    static NavDrawerItem create(int titleRes, int iconRes, int iconHighlightedRes,
                           Class<? extends BasePageFragment> targetClass, Bundle extras) {
        return new NavDrawerItem(false, titleRes, iconRes, iconHighlightedRes, targetClass, extras, 0);
    }

    /**
     * getTargetClass returns null for a divider; isDivider tells it apart from a page entry.
     */
    static NavDrawerItem createDivider() {
        return new NavDrawerItem(true, 0, 0, 0, null, null, 0);
    }

    /**
     * Declared after the constructor but has no initializer, so the false value set there stands.
     */
    private boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDivider() {
        return divider;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getIconHighlightedRes() {
        return iconHighlightedRes;
    }

    public Class<? extends BasePageFragment> getTargetClass() {
        return targetClass;
    }

    public Bundle getExtras() {
        return extras;
    }

    public boolean isSelected() {
        return selected;
    }
}
