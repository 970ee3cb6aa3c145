/*
 * Holds help and advice contacts, each with a name, phone, hours and website, read from the JSON
 * field "Help and Advice".
 */
package au.gov.belleren.betterhealth.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HelpAndAdvice extends DataObject {
    @SerializedName("Help and Advice") public List<HelpAdviceContact> contacts;

    public static class HelpAdviceContact extends DataObject {
        public String name;
        public String phone;
        public String hours;
        public String website;
    }
}
