// Stand-in for Google Mobile Ads internals (scrambled v4.*): a minimal type with only the members the app names.
package v4;

/** Value made of two parts, a number and a text. */
public class li0 {
    public final xh0 a;
    public final ni0 b;
    public final Long c;
    public final String d;

    public li0(xh0 a, ni0 b, Long c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
