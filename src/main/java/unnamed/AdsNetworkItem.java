package unnamed;

/**
 * A row of the earning lists (the get-more offers and the mini games): its type key, icon, title
 * and description.
 */
public class AdsNetworkItem {
    private final String type;
    private final int iconResId;
    private final String title;
    private final String description;

    public AdsNetworkItem(String type, int iconResId, String title, String description) {
        this.type = type;
        this.iconResId = iconResId;
        this.title = title;
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
