package unnamed;

/**
 * Posted on the event bus when a jobs tab has loaded its list: the tab's index and its row count.
 */
public class AppsLoadedEvent {
    public final int tabIndex;
    public final int count;

    public AppsLoadedEvent(int tabIndex, int count) {
        this.tabIndex = tabIndex;
        this.count = count;
    }
}
