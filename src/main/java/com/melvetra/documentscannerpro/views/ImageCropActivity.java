/*
 * Lets the user straighten and crop a picked image before it moves on. onCreate decodes the image
 * from the URI_TAG intent extra on an io thread, shrinks it so its longest side is at most 2048
 * px, applies the EXIF rotation, and stores it both in ResourceHolder.cachedBitmap and in
 * croppedBitmap, the working copy. Rotate, grayscale, reset and done then replace croppedBitmap.
 * Every background job runs between showProgress and hideProgress, which disable and re-enable the
 * rlContainer view tree, and each subscription is added to disposables. Done publishes the crop
 * through ResourceHolder, then either returns RESULT_OK or opens DocumentEnhanceActivity.
 */
package com.melvetra.documentscannerpro.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.handlers.ImageCropCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import app.handlers.RotateBitmapTask;
import app.opencv.ResourceHolder;

import crop.BaseActivity;
import crop.SelectionStatus;

import com.melvetra.documentcardscanner.R;
import com.labters.documentscanner.libraries.PolygonView;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.concurrent.Callable;

public class ImageCropActivity extends BaseActivity {
    public FrameLayout holderLayout;
    public ImageView imageView;
    public PolygonView polygonView;
    public ProgressBar progressBar;
    /**
     * Working bitmap that every edit replaces; reset restores it from ResourceHolder.cachedBitmap.
     */
    public Bitmap croppedBitmap;
    public ImageView backButton;
    public ImageView doneButton;
    /**
     * True while croppedBitmap holds the desaturated version; cleared after loading and on reset.
     */
    public boolean isGrayscale;

    /**
     * Set from the ONLY_CROPPING extra during loading; when true, Done returns RESULT_OK to the
     * caller instead of opening DocumentEnhanceActivity.
     */
    public boolean onlyCropping = false;

    /**
     * Both rotate listeners delegate to the static rotate and differ only in the isLeft flag.
     */
    public final View.OnClickListener rotateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            rotate(ImageCropActivity.this, false);
        }
    };

    public final View.OnClickListener rotateLeftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            rotate(ImageCropActivity.this, true);
        }
    };

    public final View.OnClickListener resetClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
            onResetClick(it);
        }
    };

    public final View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
            onDoneClick(it);
        }
    };


    public final View.OnClickListener grayscaleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Disables the container while the bitmap is rebuilt off the main thread; the
            // subscriber re-enables it.
            showProgress();
            disposables.add(
                    Observable.fromCallable(new Callable<Boolean>() {
                        @Override
                        public Boolean call() {
                            Bitmap grayBitmap;
                            // Zero saturation maps each pixel's color to its luminance, so the
                            // drawn copy keeps its size but loses its color.
                            if (!isGrayscale) {
                                // Draw the current bitmap with zero saturation to get a grayscale copy
                                Bitmap output = Bitmap.createBitmap(croppedBitmap.getWidth(), croppedBitmap.getHeight(),
                                        Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(output);
                                ColorMatrix colorMatrix = new ColorMatrix();
                                colorMatrix.setSaturation(0.0F);
                                Paint paint = new Paint();
                                paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                                canvas.drawBitmap(croppedBitmap, 0.0F, 0.0F, paint);
                                // copy with true yields a mutable bitmap for later edits.
                                grayBitmap = output.copy(output.getConfig(), true);
                            } else {
                                // Already gray: the current bitmap is kept and only the flag flips
                                // below.
                                grayBitmap = croppedBitmap;
                            }
                            isGrayscale = !isGrayscale;
                            croppedBitmap = grayBitmap;
                            // RxJava 2 rejects a null from fromCallable, so a Boolean is returned;
                            // the subscriber ignores its value.
                            return false;
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object o) {
                                    hideProgress();
                                    // Displays the result scaled to the holder layout's current
                                    // width and height through scaleBitmap.
                                    imageView.setImageBitmap(scaleBitmap(croppedBitmap, holderLayout.getWidth(),
                                            holderLayout.getHeight()));
                                }
                            })
            );
        }
    };

    /**
     * RotateBitmapTask does the work on the io scheduler and ImageCropCallback receives its result
     * on the main thread; the subscription joins the others in disposables.
     */
    public static void rotate(ImageCropActivity activity, boolean isLeft) {
        activity.showProgress();
        activity.disposables.add(
                Observable.fromCallable(new RotateBitmapTask(activity, isLeft))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ImageCropCallback(activity))
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);

        holderLayout = (FrameLayout) findViewById(R.id.holderImageCrop);
        imageView = (ImageView) findViewById(R.id.imageView);
        ImageView rotateLeft = (ImageView) findViewById(R.id.ivRotateLeft);
        ImageView rotate = (ImageView) findViewById(R.id.ivRotate);
        ImageView grayscale = (ImageView) findViewById(R.id.ivInvert);
        ImageView reset = (ImageView) findViewById(R.id.ivRebase);
        backButton = (ImageView) findViewById(R.id.ivBack);
        doneButton = (ImageView) findViewById(R.id.done);


        polygonView = (PolygonView) findViewById(R.id.polygonView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);


        Drawable drawable;
        // Tints whichever progress drawable exists, preferring the indeterminate one, by
        // multiplying it with a fixed color; with neither present nothing is tinted.
        if (progressBar.getIndeterminateDrawable() != null) {
            drawable = progressBar.getIndeterminateDrawable();
            drawable.setColorFilter(Color.parseColor("#331199"), PorterDuff.Mode.MULTIPLY);
        } else if (progressBar.getProgressDrawable() != null) {
            drawable = progressBar.getProgressDrawable();
            drawable.setColorFilter(Color.parseColor("#331199"), PorterDuff.Mode.MULTIPLY);
        }

        rotate.setOnClickListener(rotateClickListener);
        rotateLeft.setOnClickListener(rotateLeftClickListener);
        grayscale.setOnClickListener(grayscaleClickListener);
        reset.setOnClickListener(this.resetClickListener);
        doneButton.setOnClickListener(doneClickListener);


        // Both bitmap fields stay null until this load completes and its subscriber runs.
        showProgress();
        disposables.add(
                Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        Uri uri = Uri.parse(getIntent().getStringExtra("URI_TAG"));
                        onlyCropping = getIntent().getBooleanExtra("ONLY_CROPPING", false);
                        InputStream input = null;
                        try {
                            input = getContentResolver().openInputStream(uri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        Bitmap bitmap = BitmapFactory.decodeStream(input);
                        try {
                            // When the stream could not be opened, input is null here. When
                            // decoding failed, bitmap is null further down. Either way a
                            // NullPointerException lands in the catch below, which sets bitmap to
                            // null, and the subscriber then shows a toast and closes the activity.
                            input.close();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            int imageHeight = bitmap.getHeight();
                            int imageWidth = bitmap.getWidth();

                            // Downscale so that the longest side is at most 2048 px
                            if (imageHeight > 2048.0F || imageWidth > 2048.0F) {
                                final float scale = Math.max(bitmap.getWidth(), bitmap.getHeight())
                                        / 2048.0F;
                                Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                                        bitmap, (int) (bitmap.getWidth() / scale), (int) (bitmap.getHeight() / scale), true
                                );

                                // Recycling the full-size decode releases its pixel memory before
                                // EXIF handling.
                                bitmap.recycle();
                                bitmap = scaledBitmap;

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            bitmap = null;
                        }
                        int rotationAngle = 0;
                        try {
                            ExifInterface exif;
                            // ExifInterface(InputStream) exists from API 24, so the URI is
                            // reopened as a stream there; older versions read EXIF from
                            // uri.getPath(), which is a file path only for file URIs.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                InputStream inputStream = null;
                                try {
                                    inputStream = getContentResolver().openInputStream(uri);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                exif = new ExifInterface(inputStream);
                                inputStream.close();
                            } else {
                                exif = new ExifInterface(uri.getPath());
                            }
                            // Only the three pure rotations set an angle. Mirrored, transposed or
                            // missing orientations leave it at 0, and so does any exception while
                            // reading EXIF.
                            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    rotationAngle = 90;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    rotationAngle = 180;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    rotationAngle = 270;
                                    break;
                            }
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                        if (rotationAngle != 0 && bitmap != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 2;
                            Matrix matrix = new Matrix();
                            matrix.postRotate(rotationAngle);
                            // createBitmap with the rotation matrix returns a new bitmap; for 90
                            // or 270 degrees width and height swap, e.g. 2048x1536 becomes
                            // 1536x2048.
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }
                        // Both fields reference the same Bitmap object here; onResetClick later
                        // works from a copy of the cached one.
                        ResourceHolder.cachedBitmap = bitmap;
                        croppedBitmap = bitmap;

                        return false;
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) {
                                hideProgress();

                                // A freshly loaded image is in color, so the grayscale toggle
                                // starts from false.
                                isGrayscale = false;
                                // A null cached bitmap means loading failed, so a long toast is
                                // shown and the activity closes.
                                if (ResourceHolder.cachedBitmap != null) {
                                    displayResultImage();
                                } else {
                                    Toast.makeText(ImageCropActivity.this, "Görsel seçilmedi, lütfen tekrar deneyin.", Toast.LENGTH_LONG).show();
                                    finish();
                                }

                            }
                        })

        );

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public boolean handleBackPressed() {
        // Calls onBackPressed, then returns whatever the base class's handleBackPressed returns.
        this.onBackPressed();
        return super.handleBackPressed();
    }

    /**
     * Overrides of BaseActivity accessors that return the fields set in onCreate and by the
     * background jobs.
     */
    @Override
    public Bitmap getCroppedBitmap() {
        return croppedBitmap;
    }

    @Override
    public FrameLayout getHolderLayout() {
        return holderLayout;
    }


    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public PolygonView getPolygonView() {
        return polygonView;
    }

    @Override
    public void hideProgress() {
        // Re-enables every view under rlContainer and hides the progress bar, undoing
        // showProgress.
        setViewTreeEnabled((RelativeLayout) findViewById(R.id.rlContainer), true);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showSelectionError(SelectionStatus reason) {
        // Only POINTS_INTERSECTING produces a message, a short toast; every other reason returns
        // silently.
        switch (reason) {

            case POINTS_INTERSECTING:
                Toast.makeText(this, "Geçerli bir alan seçmediniz. Lütfen çizgiler mavi olana dek düzeltme yapın.", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

    @Override
    public void showProgress() {
        setViewTreeEnabled((RelativeLayout) findViewById(R.id.rlContainer), false);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the flag on the view itself, then recurses into each child of a ViewGroup, so nested
     * buttons at any depth are covered.
     */
    public final void setViewTreeEnabled(View pView, boolean pEnabled) {
        pView.setEnabled(pEnabled);
        if (pView instanceof ViewGroup) {
            for (int idx = 0; idx < ((ViewGroup) pView).getChildCount(); idx++)
                setViewTreeEnabled(((ViewGroup) pView).getChildAt(idx), pEnabled);
        }
    }

    public void onResetClick(View it) {
        // Needs ResourceHolder.cachedBitmap to have been filled by the load in onCreate; the
        // working bitmap becomes a mutable copy rather than the cached object itself.
        this.croppedBitmap = ResourceHolder.cachedBitmap.copy(
                ResourceHolder.cachedBitmap.getConfig(), true
        );
        isGrayscale = false;
        this.displayResultImage();
    }

    public void onDoneClick(View view) {
        // Cropping runs on the io scheduler, and the returned Boolean tells the subscriber whether
        // a crop was produced.
        showProgress();
        disposables.add(
                Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        Bitmap crop = cropImage();
                        // A crossed polygon gives null; the working bitmap stays for the next try.
                        if (crop == null) return false;
                        croppedBitmap = crop;
                        return true;
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) {
                                hideProgress();
                                // No crop leaves the screen open with the progress hidden;
                                // cropImage has shown its message.
                                if (Boolean.TRUE.equals(o)) {
                                    // Publishes the crop through the static ResourceHolder rather
                                    // than through the Intent.
                                    ResourceHolder.cachedBitmap = croppedBitmap;

                                    if (onlyCropping) {
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(ImageCropActivity.this, DocumentEnhanceActivity.class);
                                        // FORWARD_RESULT passes this activity's result target to
                                        // DocumentEnhanceActivity, so its result reaches this
                                        // screen's caller after this one finishes.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                        startActivity(intent);
                                        finish();
                                    }
                                }

                            }
                        })

        );
    }

}
