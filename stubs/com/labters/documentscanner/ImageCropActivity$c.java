// Stand-in for the document-scanner library (com.labters.documentscanner.ImageCropActivity$c, a callback
// of its crop activity, named as CallbackWrapper names it): holds the activity it belongs to.
package com.labters.documentscanner;

public final class ImageCropActivity$c {
    public final ImageCropActivity this$0;

    public ImageCropActivity$c(ImageCropActivity activity) {
        this.this$0 = activity;
    }
}
