package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.labters.documentscanner.ImageCropActivity$c;

// Shared callback: wraps either a Context (rating form submit) or a crop-screen listener
public final class CallbackWrapper implements b3.d_2.a_2.a_3, l7.b_2 {
    public final Object context;

    public CallbackWrapper(Object context) {
        this.context = context;
    }

    /**
     * Valid only when this wrapper was built with an ImageCropActivity$c; any other object throws
     * ClassCastException.
     */
    @Override
    public void a(Object value) {
        ImageCropActivity$c parent = (ImageCropActivity$c) this.context;
        parent.this$0.N();
        parent.this$0.S();
    }

    /**
     * Valid only when built with a Context. It sets the same two flags as RatingSubmitCallback,
     * each with its own synchronous commit.
     */
    @Override
    public void b(String s) {
        Context context = (Context) this.context;
        SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences("DOCSCANN", 0).edit();
        edit.putBoolean("IS_RATEUS_ACTION", true);
        edit.commit();
        SharedPreferences.Editor edit2 = context.getApplicationContext().getSharedPreferences("DOCSCANN", 0).edit();
        edit2.putBoolean("isNeverShowRatting", true);
        edit2.commit();
    }
}
