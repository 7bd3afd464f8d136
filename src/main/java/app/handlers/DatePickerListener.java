/*
 * Turns a date chosen in a date picker dialog into a text sticker placed on the signature screen.
 */
package app.handlers;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.melvetra.documentscannerpro.views.DocumentSignatureActivity;

public class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final DocumentSignatureActivity activity;

    public DatePickerListener(DocumentSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months start at 0, so 1 is added; no zero padding is applied, so day 5 with
        // month index 2 gives "5/3/" followed by the year.
        DocumentSignatureActivity.addTextSticker(activity, day + "/" + (month + 1) + "/" + year);
    }
}
