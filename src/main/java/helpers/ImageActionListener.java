package helpers;

/**
 * Told which action of the page editor's bar was tapped, by its position in the bar.
 */
public interface ImageActionListener {
    void onItemClick(int position);
}
