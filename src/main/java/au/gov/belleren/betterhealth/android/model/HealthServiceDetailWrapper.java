/*
 * Holds the detailed record of one health service site under the field nsdsite. The record
 * includes its address, web and email details, phone and fax contacts, and the services it offers
 * with availability notes.
 */
package au.gov.belleren.betterhealth.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HealthServiceDetailWrapper extends DataObject {
    public class Contact extends DataObject {
        /**
         * JSON names containing spaces and slashes are mapped with SerializedName.
         */
        @SerializedName("Voice/Land Line") public String phone;

        @SerializedName("Fax") public String fax;
    }

    public class Service extends DataObject {
        public String servicetype;
        public String availability;
        public String servicecomment;
    }

    public class HealthServiceDetail extends DataObject {
        public String id;
        public String name;
        public String description;
        public String address;
        public String localitydesc;
        public String website;
        public String email;

        public List<Contact> contacts;
        public List<Service> services;
    }

    public HealthServiceDetail nsdsite;
}
