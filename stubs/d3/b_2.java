// Stand-in for the colour picker library (scrambled d3.b_2, the dialog's positive-button handler).
package d3;

import android.content.DialogInterface;

/** Hands the picker view's colour to the pick listener. */
public class b_2 implements DialogInterface.OnClickListener {
    public final c_2 picker;
    public final a_2 listener;

    public b_2(c_2 picker, a_2 listener) {
        this.picker = picker;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.a(dialog, picker.c.getSelectedColor(), picker.c.q_3);
    }
}
