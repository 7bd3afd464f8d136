package models;

/**
 * One action of the page editor's bar: its icon in assets, its title and the action it runs.
 */
public class ImageMenuItem {
    public final String iconAsset;
    public final String title;
    public final int actionId;

    public ImageMenuItem(String iconAsset, String title, int actionId) {
        this.iconAsset = iconAsset;
        this.title = title;
        this.actionId = actionId;
    }
}
