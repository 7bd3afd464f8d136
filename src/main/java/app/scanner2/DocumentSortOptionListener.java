/*
 * Sorts the fragment by whichever radio button is checked, then closes the dialog holding the
 * group.
 */
package app.scanner2;

import android.app.Dialog;
import android.widget.RadioGroup;

public class DocumentSortOptionListener implements RadioGroup.OnCheckedChangeListener {
    public final DocumentScannerFragment fragment;
    public final Dialog dialog;

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        // An id outside sortItems' four cases still sets sortMode but keeps the current order.
        this.fragment.sortItems(group.getCheckedRadioButtonId());
        this.dialog.dismiss();
    }

    public DocumentSortOptionListener(DocumentScannerFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
