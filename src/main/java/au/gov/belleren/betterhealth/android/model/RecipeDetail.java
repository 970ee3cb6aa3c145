/*
 * Carries a full recipe through a Parcel. writeToParcel writes each field in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. Strings and
 * string lists go as they are; the ingredient groups go as a typed list of Ingredient, which
 * parcels its own contents in turn.
 */
package au.gov.belleren.betterhealth.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Full recipe as sent under "recipes". It travels in fragment arguments, so every field is
 * parcelled, the ingredients with their checked state.
 */
public class RecipeDetail extends DataObject {
    public String title;
    public String serves;
    public String prep;
    public String cook;
    public String full_img;
    public List<String> dietary;
    public List<String> goodsourcesof;
    public String suitmicrowave;
    public String suitfreeze;
    public List<Ingredient> ingredients;
    public List<String> method;

    /**
     * Reads in the same order writeToParcel writes.
     */
    RecipeDetail(Parcel in) {
        title = in.readString();
        serves = in.readString();
        prep = in.readString();
        cook = in.readString();
        full_img = in.readString();
        dietary = in.createStringArrayList();
        goodsourcesof = in.createStringArrayList();
        suitmicrowave = in.readString();
        suitfreeze = in.readString();
        // Ingredient.CREATOR rebuilds each group written by writeTypedList in writeToParcel.
        // Parcel reads by position, not by name, so a new field has to be added at the same place
        // in both methods.
        ingredients = in.createTypedArrayList(Ingredient.CREATOR);
        method = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(serves);
        out.writeString(prep);
        out.writeString(cook);
        out.writeString(full_img);
        out.writeStringList(dietary);
        out.writeStringList(goodsourcesof);
        out.writeString(suitmicrowave);
        out.writeString(suitfreeze);
        out.writeTypedList(ingredients);
        out.writeStringList(method);
    }

    public static final Parcelable.Creator<RecipeDetail> CREATOR = new Parcelable.Creator<RecipeDetail>() {
        public RecipeDetail createFromParcel(Parcel in) {
            return new RecipeDetail(in);
        }

        public RecipeDetail[] newArray(int size) {
            return new RecipeDetail[size];
        }
    };
}
