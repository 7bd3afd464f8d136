/*
 * Serves as one callback object for two libraries. As an RxJava Consumer it ignores the emitted
 * value and calls N then S on the wrapped object's outer instance. As a rating-form listener it
 * writes two flags into the DOCSCANN preferences.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.labters.documentscanner.ImageCropActivity$c;

import io.reactivex.functions.Consumer;

// Shared callback: wraps either a Context (rating form submit) or a crop-screen listener
public final class CallbackWrapper implements RatingDialog.Builder.RatingDialogFormListener, Consumer<Object> {
    public final Object context;

    public CallbackWrapper(Object context) {
        this.context = context;
    }

    @Override
    public void accept(Object value) {
        // Only works when the wrapped object is an ImageCropActivity$c; a Context here fails this
        // cast.
        ImageCropActivity$c parent = (ImageCropActivity$c) this.context;
        parent.this$0.N();
        parent.this$0.S();
    }

    @Override
    public void onFormSubmitted(String s) {
        // Here the wrapped object must be a Context. The submitted text is discarded, and each
        // commit writes synchronously before returning.
        Context context = (Context) this.context;
        SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences("DOCSCANN", Context.MODE_PRIVATE).edit();
        edit.putBoolean("IS_RATEUS_ACTION", true);
        edit.commit();
        SharedPreferences.Editor edit2 = context.getApplicationContext().getSharedPreferences("DOCSCANN", Context.MODE_PRIVATE).edit();
        edit2.putBoolean("isNeverShowRatting", true);
        edit2.commit();
    }
}
