/*
 * Holds one help contact's display strings as public fields; the constructor's website argument is
 * stored in the field named web.
 */
package au.gov.belleren.betterhealth.android.adapters;

/**
 * Row model for HelpContactsAdapter: one help contact.
 */
public class HelpContactItem {
    public String name;
    public String hours;
    public String phone;
    public String web;

    public HelpContactItem(String name, String hours, String phone, String website) {
        this.name = name;
        this.hours = hours;
        this.phone = phone;
        this.web = website;
    }
}
