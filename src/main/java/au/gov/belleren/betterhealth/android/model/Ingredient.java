/*
 * Parcels one ingredient group as a single typed list of IngredientContent, so the group can
 * travel inside a RecipeDetail parcel.
 */
package au.gov.belleren.betterhealth.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One group of ingredient lines of a recipe.
 */
public class Ingredient extends DataObject {
    public List<IngredientContent> contents;

    Ingredient(Parcel in) {
        // createTypedArrayList reads back what writeTypedList writes below, using
        // IngredientContent.CREATOR for each element, so the two methods must stay in step.
        contents = in.createTypedArrayList(IngredientContent.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(contents);
    }

    public static final Parcelable.Creator<Ingredient> CREATOR = new Parcelable.Creator<Ingredient>() {
        public Ingredient createFromParcel(Parcel in) {
            return new Ingredient(in);
        }

        public Ingredient[] newArray(int size) {
            return new Ingredient[size];
        }
    };
}
