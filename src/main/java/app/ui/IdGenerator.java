/*
 * Static helpers for the app's screens: a rename dialog, a rating prompt, Glide image loading,
 * private storage folders, default document names and opening links. The rating prompt and its
 * callbacks share the DOCSCANN preferences file. RateUsStarCallback and RatingSubmitCallback write
 * flags there, and showRatingDialog reads isNeverShowRatting to decide whether to show the dialog
 * at all.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.melvetra.documentcardscanner.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.codemybrainsout.ratingdialog.RatingDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.binding.DnsNameDialogBindingBase;

public final class IdGenerator {
    /**
     * Prefills the title and the name field. The listener is reached only through
     * RenameClickListener, which refuses empty text and dismisses the dialog after calling it.
     */
    public static final void showRenameDialog(Context context, String title, String name, NameSubmitListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater from = LayoutInflater.from(context);
        DnsNameDialogBindingBase bindingBase = DataBindingUtil.inflate(from, R.layout.change_group_name_dialog, null, false, null);
        builder.setView(bindingBase.getRoot());
        AlertDialog create = builder.create();
        Window window = create.getWindow();
        // A transparent window background leaves only the inflated layout's own background visible
        // around the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindingBase.cancelIcon.setOnClickListener(new DismissClickListener(create));
        bindingBase.titleView.setText(title);
        bindingBase.dnsNameField.setText(name);
        bindingBase.okButton.setOnClickListener(new RenameClickListener(bindingBase, context, listener, create));
        create.show();
    }

    public static final void loadImageInto(Context context, String path, ImageView imageView) {
        // Both caches are off, so every call decodes the file at path again, and an image
        // rewritten at the same path shows its new content.
        Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
    }

    /**
     * The dialog is fully built before the preference check, but it is shown only while
     * isNeverShowRatting is still false.
     */
    public static final void showRatingDialog(Context context) {
        RatingDialog.Builder builder = new RatingDialog.Builder(context);
        builder.session(1);
        builder.title("Support us by giving rate and your precious review !! \nIt will take few seconds only.");
        builder.threshold(4.0f);
        builder.icon(context.getResources().getDrawable(R.drawable.logo));
        builder.titleTextColor(R.color.colorPrimaryDark);
        builder.negativeButtonText("Never");
        builder.positiveButtonTextColor(R.color.colorPrimaryDark);
        builder.negativeButtonTextColor(R.color.colorPrimaryDark);
        builder.formTitle("Submit Feedback");
        builder.formHint("Tell us where we can improve");
        builder.formSubmitText("Submit");
        builder.formCancelText("Cancel");
        builder.ratingBarBackgroundColor(R.color.ratingBarBackgroundColor);
        builder.ratingBarColor(R.color.ratingBarColor);
        StringBuilder sb = new StringBuilder();
        // The store link is derived from the running package name, so it always points at the
        // installed app's own listing.
        sb.append("https://play.google.com/store/apps/details?id=");
        sb.append(context.getPackageName());
        builder.playstoreUrl(sb.toString());
        // A star selection only sets IS_RATEUS_ACTION. A form submit sets both IS_RATEUS_ACTION
        // and isNeverShowRatting, which blocks later prompts.
        builder.onRatingChanged(new RateUsStarCallback(context));
        builder.onRatingBarFormSumbit(new RatingSubmitCallback(context));
        RatingDialog ratingDialog = new RatingDialog(context, builder);
        // Once this flag is true, each call shows a short toast instead of the dialog.
        if (context.getApplicationContext().getSharedPreferences("DOCSCANN", Context.MODE_PRIVATE).getBoolean("isNeverShowRatting", false)) {
            Toast.makeText(context, "Already Submitted", Toast.LENGTH_SHORT).show();
            return;
        }
        ratingDialog.show();
    }

    public static final String getCardFilesPath(Context context) {
        File file = new File(context.getFilesDir(), "CardFiles");
        if (!file.exists()) {
            // mkdir creates only this one level under filesDir. Its result is not checked, so the
            // path is returned even if creation failed.
            file.mkdir();
        }
        return file.getAbsolutePath();
    }

    public static final String getMyFilesPath(Context context) {
        File file = new File(context.getFilesDir(), "MyFiles");
        if (!file.exists()) {
            // Same pattern as getCardFilesPath, but for the MyFiles folder.
            file.mkdir();
        }
        return file.getAbsolutePath();
    }

    public static final String createDocName() {
        long currentTimeMillis = System.currentTimeMillis();
        String str = "New Doc ";
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        // Uses a 12-hour clock with an AM/PM marker, in the device's default locale and time zone.
        // Two calls within the same second give the same name.
        sb.append(new SimpleDateFormat("MMM dd, yyyy hh:mm:ss aa").format(new Date(currentTimeMillis)));
        return sb.toString();
    }

    public static final void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NO_HISTORY keeps the opened activity out of the back stack. NEW_DOCUMENT together with
        // MULTIPLE_TASK opens it in a separate task on each call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // If nothing can handle url, the policy_url resource is opened instead. If that also
            // has no handler, this second startActivity's exception is not caught.
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.policy_url)));
            context.startActivity(intent2);
        }
    }

    /**
     * Receives the non-empty text from the rename dialog's name field.
     */
    public interface NameSubmitListener {
        void onSubmit(String str);
    }
}
