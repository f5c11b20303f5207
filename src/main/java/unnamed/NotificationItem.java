package unnamed;

/**
 * A notification from the backend: its title, short description, content, importance (1
 * important, 2 medium, 3 attention) and whether the user has read it.
 */
public class NotificationItem {
    private String id, title, description, content;
    private int importance;
    private boolean read;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public int getImportance() {
        return importance;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
