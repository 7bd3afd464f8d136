/*
 * Keeps the dialog's character counter up to date as the user types, and warns once the text
 * reaches 50 characters.
 */
package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.binding.ColorPickerDialogBindingBase;

import com.melvetra.documentscannerpro.views.DocumentSignatureActivity;

public class SignatureTextLimitWatcher implements TextWatcher {
    public final DocumentSignatureActivity activity;
    public final ColorPickerDialogBindingBase binding;

    public SignatureTextLimitWatcher(DocumentSignatureActivity activity,
                                     ColorPickerDialogBindingBase binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The warning repeats on every change while the length is 50 or more; it does not stop
        // further input.
        if (binding.dnsNameField.getText().toString().length() >= 50) {
            Toast.makeText(activity, "Text limit completed!!", Toast.LENGTH_SHORT).show();
        }
        // The counter shows the current length over 50, e.g. "12/50".
        binding.textLengthView.setText(binding.dnsNameField.getText().toString().length() + "/50");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
