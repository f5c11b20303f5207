/*
 * Holds one game's code, icon address, HTML guide, title and play address; the setters follow the
 * stored field names, while getName and getDescriptionHtml return the title and the guide.
 */
package unnamed;

/**
 * A game to play for coins, from the backend's App.getListGamesToPlay.
 */
public class GameItem {
    private String gameCode, iconUrl, textGuide, title, url;

    /**
     * The code can be set, but no getter here reads it back.
     */
    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /** The guide, in HTML. */
    public String getDescriptionHtml() {
        return textGuide;
    }

    public void setTextGuide(String textGuide) {
        this.textGuide = textGuide;
    }

    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
