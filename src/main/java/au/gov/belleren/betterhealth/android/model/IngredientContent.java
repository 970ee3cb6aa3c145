/*
 * Holds one recipe ingredient line, formats it for display, and carries it through Android Parcels
 * with a ticked state that JSON parsing skips. writeToParcel and the Parcel constructor must keep
 * the same five-string order: amount, measure, description, name, checked.
 */
package au.gov.belleren.betterhealth.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import au.gov.belleren.betterhealth.android.helper.UiHelper;

public class IngredientContent extends DataObject {
    public String amount;
    public String measure;
    public String description;
    public String name;
    /**
     * Marked transient, so Gson leaves the ticked state out and it starts false after parsing.
     */
    public transient boolean checked;

    IngredientContent(Parcel in) {
        amount = in.readString();
        measure = in.readString();
        description = in.readString();
        name = in.readString();
        // checked travels as the string "true" or "false".
        checked = in.readString().equals("true");
    }

    public String toString() {
        // Example: amount "2", measure "cups", name "flour" and description "sifted" give "2 cups
        // flour, sifted". Blank parts are skipped, and the result is trimmed.
        String line = "";
        if(!UiHelper.isBlank(amount)) line += amount.trim() + " ";
        if(!UiHelper.isBlank(measure)) line += measure.trim() + " ";
        if(!UiHelper.isBlank(name)) line += name.trim();
        if(!UiHelper.isBlank(description)) line += ", " + description.trim();
        return line.trim();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(amount);
        out.writeString(measure);
        out.writeString(description);
        out.writeString(name);
        out.writeString(Boolean.toString(checked));
    }

    public static final Parcelable.Creator<IngredientContent> CREATOR = new Parcelable.Creator<IngredientContent>() {
        public IngredientContent createFromParcel(Parcel in) {
            return new IngredientContent(in);
        }

        public IngredientContent[] newArray(int size) {
            return new IngredientContent[size];
        }
    };
}
