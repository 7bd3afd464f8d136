// Stand-in for iText's element type as the app's SeparatorItem names it (scrambled l6.l_2; its
// methods are not iText's Element): a minimal type with only the members the app names.
package l6;

import java.util.List;

/** A layout element that a visitor can take and that splits into text pieces. */
public interface l_2 {
    boolean accept(h_2 visitor);

    List createItems();

    boolean isSelectable();

    boolean isSeparator();

    int getHeight();
}
