package au.gov.belleren.betterhealth.android.adapters;

/**
 * One spinner choice: the title shown and the value it stands for.
 */
public class OptionItem {
    /**
     * Both fields are set only in the constructor, and there are no setters.
     */
    private String title;
    private String value;

    public OptionItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
