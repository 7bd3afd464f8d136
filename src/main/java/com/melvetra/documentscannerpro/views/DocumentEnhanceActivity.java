/*
 * Lets the user restyle a scanned page taken from ResourceHolder.cachedBitmap before handing it
 * back. Three images are kept: previewBitmap is the rotated but unfiltered base, bitmap holds the
 * result of the last filter picked in the RecyclerView, and the picture on screen is a fresh copy
 * of bitmap with the brightness and contrast slider values applied. Filter rows run EnhanceTask
 * off the main thread, and that task writes into bitmap. Sliders, rotation and a finished filter
 * all end in applyEnhancements. initViews uses binding and filters, so initBinding must run before
 * it.
 */
package com.melvetra.documentscannerpro.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.MainBinding;
import app.handlers.EnhanceBackListener;
import app.opencv.ResourceHolder;

import com.melvetra.documentcardscanner.R;

import java.util.ArrayList;

import app.filter.ImageFilter;
import app.adjustments.BrightnessFilter;
import app.adjustments.ContrastFilter;
import base.BaseActivity;
import app.editing.EditStep;
import model.FilterItem;
import model.FilterViewModel;

public class DocumentEnhanceActivity extends BaseActivity {

    public MainBinding binding;
    public ProgressBar progressBar;

    static {
        // Runs once when the class is first used, so the native image code and OpenCV are loaded
        // before EnhanceTask builds any Mat.
        System.loadLibrary("NativeImageProcessor");
        nu.pattern.OpenCV.loadLocally();
    }

    /**
     * Neutral midpoint: seekBar1 runs from 0 to 200 and BrightnessFilter receives brightness -
     * 100, so 100 gives 0 and the full range is -100 to 100.
     */
    public int brightness = 100 ;
    /**
     * The contrast factor is (contrast + 10) * 0.1, so 0 gives 1.0 (no change) and seekBar2's
     * maximum of 20 gives 3.0.
     */
    public int contrast = 0;
    public final FilterViewModel viewModel = new FilterViewModel();
    public Bitmap bitmap = null;
    public ArrayList<FilterItem> filters = new ArrayList<>();
    /**
     * Step of the most recent filter pick. ItemClickListener removes it from appliedSteps before a
     * new pick, and EnhanceResultCallback adds it back after that pick finishes.
     */
    public EditStep currentStep = new EditStep();
    public final ArrayList<EditStep> appliedSteps = new ArrayList<>();
    /**
     * Each filter pick restarts bitmap from a copy of this image, so filters replace one another
     * instead of stacking.
     */
    public Bitmap previewBitmap = null;
    public int selectedPosition = 0;

    /**
     * Cumulative quarter turns in degrees, kept to 0, 90, 180 or 270.
     */
    public int  rotation=0;
    @Override
    public void initViews() {
        setSupportActionBar(binding.toolbar);
        binding.imageView.setOnClickListener(new EnhanceBackListener(this));
        // Works on private mutable ARGB_8888 copies, so edits here don't write into the shared
        // cached instance.
        previewBitmap = ResourceHolder.cachedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmap = previewBitmap.copy(Bitmap.Config.ARGB_8888, true);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Tints whichever drawable the bar has, preferring the indeterminate one, with a fixed
        // colour in MULTIPLY mode.
        if (progressBar.getIndeterminateDrawable() != null) {
            Drawable drawable = progressBar.getIndeterminateDrawable();
            drawable.setColorFilter(Color.parseColor("#331199"), PorterDuff.Mode.MULTIPLY);
        } else if (progressBar.getProgressDrawable() != null) {
            Drawable drawable = progressBar.getProgressDrawable();
            drawable.setColorFilter(Color.parseColor("#331199"), PorterDuff.Mode.MULTIPLY);
        }
        binding.photoView.setImageBitmap(previewBitmap);
        binding.frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove the listener to prevent multiple calls
                binding.frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Get the width and height of the parent FrameLayout
                final int parentWidth = binding.frameLayout.getWidth();
                final int parentHeight = binding.frameLayout.getHeight();
            }
        });
        // These ranges match the formulas in applyEnhancements: 0 to 200 for brightness and 0 to
        // 20 for contrast.
        binding.seekBar1.setMax(200);
        binding.seekBar2.setMax(20);

        binding.seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Processing happens only when the thumb is released, so a drag triggers one re-render
            // instead of one per progress tick. It is also skipped unless selection is 1, the
            // contrast mode.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = seekBar.getProgress();
                // mode 1: contrast
                if (viewModel.selection == 1) {
                    contrast = value;
                    applyEnhancements();
                }
            }
        });
        binding.seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Works the same way as the contrast bar, but only in brightness mode 2.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = seekBar.getProgress();
                // mode 2: brightness
                if (viewModel.selection == 2) {
                    brightness = value;
                    applyEnhancements();
                }
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(new FilterAdapter(this));
    }

    @Override
    public void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_document_enhance);
        binding.setViewModel(viewModel);
        // The filter strip shows rows in this list order, because filters below points at this
        // same list.
        viewModel.items.add(new FilterItem("Original", 0, 0));
        viewModel.items.add(new FilterItem("Sharp Black", 5, 0));
        viewModel.items.add(new FilterItem("Brightness", 2, 0));
        viewModel.items.add(new FilterItem("Color", 3, 0));
        viewModel.items.add(new FilterItem("Grayscale", 4, 0));
        viewModel.items.add(new FilterItem("Black & White", 1, 0));
        filters = viewModel.items;
    }

    /**
     * Re-renders the screen from bitmap: a copy gets brightness and then contrast and is shown,
     * while bitmap itself stays untouched, so repeated slider moves never compound. On
     * OutOfMemoryError it runs the garbage collector and retries that filter once. If the retry
     * also fails, the image from before that filter is passed on to the next filter and is shown.
     */
    public void applyEnhancements() {
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        ArrayList<ImageFilter> enhancements = new ArrayList<>();

        ImageFilter brightnessEnhancement = new BrightnessFilter(brightness - 100);
        // Example: brightness 130 and contrast 5 give BrightnessFilter(30) and
        // ContrastFilter(1.5).
        ImageFilter contrastEnhancement = new ContrastFilter((float) (contrast + 10) * 0.1f);

        enhancements.add(brightnessEnhancement);
        enhancements.add(contrastEnhancement);
        // Bitmap.copy returns null when it can't make the copy; then no filter runs and null is
        // passed to the view.
        if (newBitmap != null) {
            for (ImageFilter enhancement : enhancements) {
                try {
                    newBitmap = enhancement.process(newBitmap);
                } catch (OutOfMemoryError e) {
                    // Free memory and retry once
                    System.gc();
                    try {
                        newBitmap = enhancement.process(newBitmap);
                    } catch (OutOfMemoryError ignored) {
                    }
                }
            }
        }
        binding.photoView.setImageBitmap(newBitmap);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.brightness:

                viewModel.setMode(2);
                // Moves the slider to the stored value, so reopening a mode shows its last level.
                binding.seekBar1.setProgress(brightness);
                break;
            case R.id.contrats:
                viewModel.setMode(1);
                binding.seekBar2.setProgress(contrast);
                break;

            case R.id.filter:
                viewModel.setMode(0);
                break;

            case R.id.ocr:
                viewModel.setMode(-1);
                break;

            case R.id.rotate:
                // Example: 270 + 90 = 360, which wraps to 0.
                rotation=rotation+90;
                if(rotation==360){
                    rotation=0;
                }
                viewModel.setMode(-1);
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                // Both bitmap and the base previewBitmap are turned, so a later filter pick, which
                // restarts from previewBitmap, keeps the new orientation.
                bitmap = rotateBitmap(bitmap,90);
                previewBitmap = rotateBitmap(previewBitmap,90);
                applyEnhancements();
                break;

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.done:
                SplashActivity.rateDialogShown = true;
                // Done applies the same brightness and contrast as applyEnhancements to a copy and
                // shows it. It then places newBitmap in ResourceHolder.cachedBitmap and finishes
                // with RESULT_OK.
                Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                ArrayList<ImageFilter> enhancements = new ArrayList<>();

                ImageFilter brightnessEnhancement = new BrightnessFilter(brightness - 100);
                ImageFilter contrastEnhancement = new ContrastFilter((float) (contrast + 10) * 0.1f);

                enhancements.add(brightnessEnhancement);
                enhancements.add(contrastEnhancement);
                Bitmap filteredBitmap = newBitmap;
                if (newBitmap != null) {
                    for (ImageFilter enhancement : enhancements) {
                        try {
                            filteredBitmap = enhancement.process(filteredBitmap);
                        } catch (OutOfMemoryError e) {
                            // Free memory and retry once
                            System.gc();
                            try {
                                filteredBitmap = enhancement.process(filteredBitmap);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                binding.photoView.setImageBitmap(filteredBitmap);
                ResourceHolder.cachedBitmap = newBitmap;
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns a new bitmap turned by angle with bilinear filtering. For 90 degrees the width and
     * height swap, so 800x600 becomes 600x800. The source bitmap is left as it was.
     */
    public Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Enables or disables a view and then, depth first, every descendant. It locks the screen
     * while a filter runs in the background and unlocks it afterwards.
     */
    public final void setEnabledRecursive(View parentView, boolean enabled) {
        parentView.setEnabled(enabled);
        if (parentView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parentView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                setEnabledRecursive(childView, enabled);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that supplies the done item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.signature_image, menu);
        return super.onCreateOptionsMenu(menu);
    }

}
