/*
 * Uses the checked radio button's id as the sort order for both of the fragment's lists, then
 * dismisses the dialog holding the options.
 */
package app.scanner2;

import android.app.Dialog;
import android.widget.RadioGroup;

public class SortOptionListener implements RadioGroup.OnCheckedChangeListener {
    public final Dialog dialog;
   public final CardScannerFragment fragment;
    public SortOptionListener(CardScannerFragment fragment,Dialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragment.sortFiles(group.getCheckedRadioButtonId());
        dialog.dismiss();
    }
}
