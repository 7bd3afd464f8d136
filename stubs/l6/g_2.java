// Stand-in for iText's text chunk as the app's SeparatorItem names it (scrambled l6.g_2; iText's
// Chunk keeps its attribute setter private): a minimal type with only the members the app names.
package l6;

import com.itextpdf.text.Font;

import java.util.HashMap;

/** A piece of text in one font, with named attributes. */
public class g_2 {
    public final HashMap<String, Object> attributes = new HashMap<>();
    /** An extra tag of the piece; null when it has none. */
    public Object l;

    public g_2(String content, Font font) {
    }

    /** Sets the attribute name to value and returns this piece. */
    public g_2 e(String name, Object value) {
        attributes.put(name, value);
        return this;
    }
}
