// Stand-in for iText's element listener as the app's SeparatorItem names it (scrambled l6.h_2):
// a minimal type with only the members the app names.
package l6;

import com.itextpdf.text.DocumentException;

/** Takes elements; returns whether the element was taken. */
public interface h_2 {
    boolean e(l_2 element) throws DocumentException;
}
