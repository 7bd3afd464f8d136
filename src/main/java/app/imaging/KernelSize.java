package app.imaging;

import org.opencv.core.Size;

/**
 * A filter kernel's width and height, as OpenCV's Size.
 */
public class KernelSize extends Size {
    public KernelSize(double width, double height) {
        super(width, height);
    }
}
