// Stand-in for the document-scanner library's crop activity (com.labters.documentscanner.ImageCropActivity),
// named by the app's files with its scrambled members N and S.
package com.labters.documentscanner;

/** A crop screen on crop.BaseActivity. */
public abstract class ImageCropActivity extends crop.BaseActivity {

    /** Hides the progress once background work is done. */
    public void N() {
        hideProgress();
    }

    /** Shows the working bitmap with the polygon on its corners. */
    public void S() {
        displayResultImage();
    }
}
