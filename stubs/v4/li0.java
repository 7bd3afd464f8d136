// Stand-in for Google Mobile Ads internals (scrambled v4.*): a minimal type with only the members the app names.
package v4;

/** Value built from two parts, a number and a text; nothing reads them back, so the stand-in keeps none. */
public class li0 {

    public li0(xh0 a, ni0 b, Long c, String d) {
    }
}
