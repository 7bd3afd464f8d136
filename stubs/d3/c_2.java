// Stand-in for the colour picker library (scrambled d3.c_2, the colour picker dialog builder).
package d3;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds the colour picker dialog: a is the AlertDialog builder whose view is b, the column that
 * holds the picker view c and then the lightness slider d and the alpha slider e; h holds the
 * colour slots (empty at first).
 */
public class c_2 {
    public final AlertDialog.Builder a;
    public final LinearLayout b;
    public final c3.c_2 c;
    public f3.c_2 d;
    public f3.b_2 e;
    public Integer[] h = {null, null, null, null, null};

    public c_2(Context context) {
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        b = new LinearLayout(context);
        b.setOrientation(LinearLayout.VERTICAL);
        b.setPadding(padding, padding, padding, 0);
        c = new c3.c_2(context);
        b.addView(c, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        a = new AlertDialog.Builder(context);
        a.setView(b);
    }

    /** Pixels of a dimension resource. */
    public static int a(Context context, int dimen) {
        return context.getResources().getDimensionPixelSize(dimen);
    }

    /** Index of the last filled slot, 0 when none is. */
    public int c(Integer[] colors) {
        int index = 0;
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] != null) {
                index = i;
            }
        }
        return index;
    }

    /** Colour of the selected slot; white when it is empty. */
    public int b(Integer[] colors) {
        Integer color = colors[c(colors)];
        return color == null ? -1 : color;
    }
}
