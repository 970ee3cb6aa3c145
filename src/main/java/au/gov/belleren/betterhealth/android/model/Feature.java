/*
 * Holds one featured item's heading, title, link and image reference, with a labelled single-line
 * toString.
 */
package au.gov.belleren.betterhealth.android.model;

public class Feature extends DataObject {
    public String heading;
    public String title;
    public String link;
    public String image;

    public String toString() {
        return "heading: " + heading + "title: " + title + " link: " + link + " image: " + image;
    }
}
