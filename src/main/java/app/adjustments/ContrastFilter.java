package app.adjustments;

/**
 * Scales the distance of red, green and blue from mid-gray (128) by a factor; 1.0 leaves the
 * pixels unchanged. Results are clipped to 0..255.
 */
public class ContrastFilter extends ChannelFilter {
    public final float factor;

    public ContrastFilter(float factor) {
        this.factor = factor;
    }

    @Override
    int channel(int value) {
        return Math.round((value - 128) * factor + 128);
    }
}
