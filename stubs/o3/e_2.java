// Stand-in for Google Mobile Ads (scrambled o3.e_2, the ad request, and o3.e_2.a_2, its builder): carries nothing.
package o3;

/** An ad request; the stand-in's requests carry no targeting. */
public class e_2 {

    public e_2(a_2 builder) {
    }

    /** Builder of an ad request. */
    public static class a_2 {
        public a_2() {
        }
    }
}
