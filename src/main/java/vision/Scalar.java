package vision;

/**
 * OpenCV's Scalar under the app's name: a value for each of up to four channels.
 */
public class Scalar extends org.opencv.core.Scalar {
    public Scalar(double value) {
        super(value);
    }
}
