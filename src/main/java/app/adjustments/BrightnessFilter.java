package app.adjustments;

/**
 * Adds an offset (-255..255) to the red, green and blue of every pixel, clipped to 0..255.
 */
public class BrightnessFilter extends ChannelFilter {
    public final int offset;

    public BrightnessFilter(int offset) {
        this.offset = offset;
    }

    @Override
    int channel(int value) {
        return value + offset;
    }
}
