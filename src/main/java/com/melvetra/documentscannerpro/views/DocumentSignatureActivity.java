/*
 * Shows a page image, whose file path arrives in the "URI_TAG" intent extra, and lets the user lay
 * stickers over it: fitted text, a hand-drawn signature, a gallery image, plus an option dialog
 * and a date picker. Each toolbar tap in onClick opens a dialog whose listener classes receive
 * this activity and call back into static helpers such as addTextSticker and addDrawableSticker,
 * which add to binding.stickerView. On the "done" menu item, saveResult draws the sticker layer,
 * stretches it to the page's pixel size and paints it over the page. It then leaves the merged
 * bitmap in ResourceHolder.cachedBitmap and finishes with RESULT_OK. Back press asks for
 * confirmation instead of leaving at once.
 */
package com.melvetra.documentscannerpro.views;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.binding.ColorPickerDialogBinding;
import app.binding.MessageDialogBinding;
import app.binding.OptionDialogBinding;
import app.binding.ScannerEditBinding;
import app.binding.SignatureDialogBinding;
import app.opencv.ResourceHolder;

import base.BaseActivity;

import com.melvetra.documentcardscanner.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import app.handlers.CloseDialogListener;
import app.handlers.DatePickerListener;
import app.handlers.DismissDialogListener;
import app.handlers.SignatureActionListener;
import app.handlers.SignatureBackListener;
import app.handlers.SignatureCancelOkListener;
import app.handlers.SignatureOptionClickListener;
import app.handlers.SignatureTextConfirmListener;
import app.handlers.SignatureTextLimitWatcher;

import com.xiaopo.flying.sticker.BitmapSticker;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.TextSticker;

import app.common.SignatureListener;
import app.ui.SignatureView;

public class DocumentSignatureActivity extends BaseActivity {
    public static final int NONE = 0;
    public ScannerEditBinding binding;
    /**
     * File path of the page; Glide loads it as a string model in initViews, and saveResult opens
     * the same string as a plain File.
     */
    public String uri = "";
    /**
     * year, month and dayOfMonth are reset to today in onClick just before showDatePickerDialog
     * reads them; month is zero-based as Calendar.MONTH returns it, so March is 2.
     */
    public int year ;
    public int month;
    public int dayOfMonth ;

    /** The page's Glide listener; it hands itself to LayoutSizeListener once the page is shown. */
    public abstract static class Holder implements RequestListener<Drawable> {
        public final DocumentSignatureActivity activity;

        public Holder(DocumentSignatureActivity activity) {
            this.activity = activity;
        }
    }

    /** What the signature dialog's buttons are handed to reach this screen. */
    public static class SignatureCallback implements SignatureListener {
        public final DocumentSignatureActivity activity;

        public SignatureCallback(DocumentSignatureActivity activity) {
            this.activity = activity;
        }
    }
    @Override
    public void initBinding() {
        // initViews dereferences binding on its first line, so this must already have run when
        // initViews is called.
        binding = DataBindingUtil.setContentView(this,R.layout.activit_document_signature);
    }

    @Override
    public void initViews() {
        setSupportActionBar(binding.editToolbar);
        binding.imageView.setOnClickListener(new SignatureBackListener(this));
        Intent data = getIntent();
        uri = data.getStringExtra("URI_TAG");
        // Both Glide caches are disabled so the page is re-read from disk on every load, and a
        // file rewritten at the same path is never served stale.
        Glide.with(this)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .listener(new Holder(this) {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its normal failure handling on
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // A pre-draw listener runs after the view has been laid out with the new
                        // drawable, so sizes measured from it are final; the holder carries the
                        // activity to that listener.
                        binding.signatureView.getViewTreeObserver().addOnPreDrawListener(new LayoutSizeListener(this));
                        // False lets Glide still put the drawable into signatureView.
                        return false;
                    }
                })
                .into(binding.signatureView);
    }

    @Override
    public void onClick(View v) {
        // Taps on views without a case here fall through and do nothing.
        switch (v.getId()) {
            case R.id.text:
                showTextDialog();
                break;
            case R.id.signature:
                SignatureCallback activityHolder = new SignatureCallback(this);
                showSignatureDialog(activityHolder);
                break;
            case R.id.checkOption:
                showCheckOptionDialog();
                break;
            case R.id.datePicker:
                // Today's date is captured on every tap, so the picker always opens on the current
                // date rather than the one picked before.
                Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                 month = calendar.get(Calendar.MONTH);
                 dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                showDatePickerDialog();
                break;
            case R.id.imageSticker:
                chooseImageFromGallery();
                break;
        }
    }
    private void showCheckOptionDialog() {
        final AlertDialog.Builder confirm1 = new AlertDialog.Builder(DocumentSignatureActivity.this);
        LayoutInflater inflater = LayoutInflater.from(DocumentSignatureActivity.this);
        OptionDialogBinding optionDialogBinding = OptionDialogBinding.inflate(inflater, null, false);
        confirm1.setView(optionDialogBinding.getRoot());
        AlertDialog alertDialog = confirm1.create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // One listener serves all four views of the option dialog and is given the dialog
        // alongside the activity.
        SignatureOptionClickListener clickListener = new SignatureOptionClickListener(this,alertDialog);
        optionDialogBinding.cancelIcon.setOnClickListener(clickListener);
        optionDialogBinding.cancelOptionIcon.setOnClickListener(clickListener);;
        optionDialogBinding.doneOptionIcon.setOnClickListener(clickListener);
        optionDialogBinding.radioButtonIcon.setOnClickListener(clickListener);
        alertDialog.show();
    }

    private void showSignatureDialog(SignatureListener activityHolder) {
        final AlertDialog.Builder confirm1 = new AlertDialog.Builder(DocumentSignatureActivity.this);
        LayoutInflater inflater = LayoutInflater.from(DocumentSignatureActivity.this);
        SignatureDialogBinding signatureDialogBinding = SignatureDialogBinding.inflate(inflater, null, false);
        confirm1.setView(signatureDialogBinding.getRoot());
        // The drawing pad is built in code and added to fill the dialog's container.
        SignatureView signature = new SignatureView(this,null);
        signatureDialogBinding.signatureContainer.addView(signature,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        AlertDialog alertDialog = confirm1.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A signature saved earlier at getSignatureFile's path is preloaded so the user starts
        // from it.
        File signatureFile = getSignatureFile(this);
        if (signatureFile.exists()){
            Bitmap bitmap = null;
            // try-with-resources closes the stream; decodeStream yields null when the data is not
            // a decodable image.
            try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(signatureFile))) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // BitmapFactory returns an immutable bitmap, so a mutable ARGB_8888 copy is handed to
            // the view instead. A file that cannot be read leaves the view empty.
            if (bitmap != null) {
                signature.set_Bitmap(bitmap.copy(Bitmap.Config.ARGB_8888,true));
            }

        }
        // Clear, cancel and OK share one listener, which also receives the pad and the callback
        // that reaches this screen.
        SignatureActionListener saveListener = new SignatureActionListener(alertDialog,signature,this,activityHolder);
        signatureDialogBinding.clearButton.setOnClickListener(saveListener);
        signatureDialogBinding.cancelIcon.setOnClickListener(saveListener);
        signatureDialogBinding.okButton.setOnClickListener(saveListener);
        alertDialog.show();
    }

    private void showTextDialog() {
        final AlertDialog.Builder confirm1 = new AlertDialog.Builder(DocumentSignatureActivity.this);
        LayoutInflater inflater = LayoutInflater.from(DocumentSignatureActivity.this);
        ColorPickerDialogBinding colorPickerDialogBinding = ColorPickerDialogBinding.inflate(inflater, null, false);
        confirm1.setView(colorPickerDialogBinding.getRoot());
        // A one-element array gives the colour-picker listener a mutable slot it can write the
        // chosen colour into; it starts as white.
        final int[] selectedColor = {Color.WHITE};
        AlertDialog alertDialog = confirm1.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        colorPickerDialogBinding.colorPicker.setOnClickListener(new ColorPickerClickListener(this, selectedColor, colorPickerDialogBinding));
        colorPickerDialogBinding.cancelButton.setOnClickListener(new DismissDialogListener(this,alertDialog));
        colorPickerDialogBinding.cancelIcon.setOnClickListener(new CloseDialogListener(this, alertDialog));
        colorPickerDialogBinding.dnsNameField.addTextChangedListener(new SignatureTextLimitWatcher(this,colorPickerDialogBinding));
        colorPickerDialogBinding.okButton.setOnClickListener(new SignatureTextConfirmListener(this,colorPickerDialogBinding,alertDialog));
        alertDialog.show();
    }

    private void showDatePickerDialog() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerListener(this), year, month, dayOfMonth);
        datePickerDialog.show();
    }

    /**
     * Builds a text sticker, fits its text into the sticker's text rectangle by shrinking the
     * font, and adds it to the activity's sticker view.
     */
    public static void addTextSticker(DocumentSignatureActivity signatureActivity,String text) {
        TextSticker sticker = new TextSticker(signatureActivity);
        sticker.text = text;
        // Shrink the text until it fits the sticker bounds; at the minimum size, cut it off with an ellipsis
        int availableHeight = sticker.textRect.height();
        int availableWidth = sticker.textRect.width();
        String value = sticker.text;
        // Empty text or a zero-sized rectangle skips fitting entirely; the sticker is still added.
        if (value != null && value.length() > 0 && availableHeight > 0 && availableWidth > 0) {
            float targetTextSize = sticker.maxTextSizePixels;
            if (targetTextSize > 0.0F) {
                int textHeight;
                // Measures the wrapped height at the current size and steps down by 2px, clamped
                // at the minimum, while it is too tall. With max 30 and min 7 the sizes tried are
                // 30, 28, … 8, then 7, and the loop stops at 7 even if it still overflows.
                for (textHeight = sticker.getTextHeightPixels(value, availableWidth, targetTextSize); textHeight > availableHeight;
                        textHeight = sticker.getTextHeightPixels(value, availableWidth, targetTextSize)) {
                    float minTextSize = sticker.minTextSizePixels;
                    if (targetTextSize <= minTextSize) {
                        break;
                    }
                    targetTextSize = Math.max(targetTextSize - 2.0F, minTextSize);
                }
                // Truncation happens only when even the minimum size overflows.
                if (targetTextSize == sticker.minTextSizePixels && textHeight > availableHeight) {
                    TextPaint paint = new TextPaint(sticker.textPaint);
                    paint.setTextSize(targetTextSize);
                    StaticLayout layout = new StaticLayout(value, paint, availableWidth, Layout.Alignment.ALIGN_NORMAL,
                            sticker.lineSpacingMultiplier, 0.0F, false);
                    if (layout.getLineCount() > 0 && layout.getLineForVertical(availableHeight) - 1 >= 0) {
                        int lineStart = layout.getLineStart(0);
                        int lineEnd = layout.getLineEnd(0);
                        float lineWidth = layout.getLineWidth(0);
                        float ellipsisWidth = paint.measureText("\u2026");
                        // Drops one character at a time from the end of the first line,
                        // re-measuring, until that line plus "…" fits the width; the text becomes
                        // that prefix plus "…", so only one line survives.
                        while (availableWidth < lineWidth + ellipsisWidth) {
                            lineEnd--;
                            lineWidth = paint.measureText(value.subSequence(lineStart, lineEnd + 1).toString());
                        }
                        sticker.text = value.subSequence(0, lineEnd) + "\u2026";
                    }
                }
                // The final layout is built with the chosen size, the sticker's own alignment and
                // the rectangle's width.
                sticker.textPaint.setTextSize(targetTextSize);
                sticker.staticLayout = new StaticLayout(sticker.text, sticker.textPaint, sticker.textRect.width(),
                        sticker.alignment, sticker.lineSpacingMultiplier, 0.0F, true);
            }
        }
        // The text colour is set to black here regardless of what the dialog collected.
        sticker.textPaint.setColor(Color.BLACK);
        sticker.selectable = true;
        signatureActivity.binding.stickerView.addSticker(sticker);
    }


    /**
     * The result arrives in onActivityResult under request code 1001.
     */
    private void chooseImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 1001);
    }
    /**
     * Fixed location inside the app's private files directory, shared by the signature loader in
     * showSignatureDialog and anything else calling it.
     */
    public static File getSignatureFile(Context context){
        return new File(context.getFilesDir() + "/signature.png");

    }
    public static void addDrawableSticker(DocumentSignatureActivity activity, Drawable drawable){
        DrawableSticker signature = new DrawableSticker(drawable);
        signature.selectable = true;
        // SRC_IN with black turns every non-transparent pixel black while keeping its alpha, so
        // strokes of any colour appear black; the filter is set on the same drawable the sticker
        // holds.
        drawable.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
        activity.binding.stickerView.addSticker(signature);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (null != data) {
                Bitmap bmp = null;
                try (InputStream inputStream = getContentResolver().openInputStream(data.getData())) {
                    bmp = BitmapFactory.decodeStream(inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // An image that cannot be read adds no sticker.
                if (bmp == null) {
                    return;
                }

                BitmapSticker sticker = new BitmapSticker(bmp);
                sticker.selectable = true;
                binding.stickerView.addSticker(sticker);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back press shows a confirmation dialog instead of leaving; both its buttons go to
        // SignatureCancelOkListener with the dialog.
        final AlertDialog.Builder confirm1 = new AlertDialog.Builder(DocumentSignatureActivity.this);
        LayoutInflater inflater = LayoutInflater.from(DocumentSignatureActivity.this);
        MessageDialogBinding confirmationDialogBinding = DataBindingUtil.inflate(inflater, R.layout.confirmation_dialog, null, false);
        confirm1.setView(confirmationDialogBinding.getRoot());
        AlertDialog alertDialog = confirm1.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        SignatureCancelOkListener signatureCancelOkListener = new SignatureCancelOkListener(this,alertDialog);
        confirmationDialogBinding.cancelButton.setOnClickListener(signatureCancelOkListener);
        confirmationDialogBinding.okButton.setOnClickListener(signatureCancelOkListener);
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.signature_image, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Any other item falls straight through to the superclass.
        if (id == R.id.done) {
            saveResult();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Merges the sticker layer onto the full-resolution page and returns it through a static
     * holder rather than intent extras.
     */
    public final void saveResult() {
        Bitmap image = null;

        try (InputStream inputStream = getContentResolver().openInputStream(Uri.fromFile(new File(uri)))) {
            image = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Without its source image there is nothing to merge onto, so the screen stays open.
        if (image == null) {
            return;
        }
        StickerView stickerView = binding.stickerView;
        // Deselects the active sticker before the view is drawn into the bitmap.
        stickerView.handlingSticker = null;
        // The capture is sized to the view on screen; a view not yet laid out has zero width or
        // height and createBitmap throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(),stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        stickerView.draw(canvas);
        // The capture is stretched unfiltered to the page's pixel size, so positions scale with
        // it: a 1080x1440 view over a 2160x2880 page doubles both axes, moving a sticker at (100,
        // 200) to (200, 400).
        Bitmap userSignatureBitmap = Bitmap.createScaledBitmap(bitmap,image.getWidth(),image.getHeight(),false);
        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(),image.getConfig());
        Canvas canvasOverlay = new Canvas(result);
        // Order matters: the page is painted first at the origin, then the stickers on top;
        // swapping them would hide the stickers.
        canvasOverlay.drawBitmap(image,new Matrix(),null);
        canvasOverlay.drawBitmap(userSignatureBitmap,new Matrix(),null);
        // The caller is expected to read this static field after receiving RESULT_OK.
        ResourceHolder.cachedBitmap = result;
        setResult(RESULT_OK);
        finish();
    }
}
