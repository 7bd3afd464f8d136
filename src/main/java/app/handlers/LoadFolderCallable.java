/*
 * Scans one folder and rebuilds the activity's two shared lists from its direct children. A child
 * goes to imageList only when its first listed entry is a file; every other child goes to pdfList.
 * Results reach the caller through those lists, not through the return value.
 */
package app.handlers;

import com.melvetra.documentscannerpro.views.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import model.ScannedFile;

public final class LoadFolderCallable implements Callable {
    public final MainActivity activity;
    public final String folderPath;

    public LoadFolderCallable(MainActivity activity, String folderPath) {
        this.activity = activity;
        this.folderPath = folderPath;
    }

    @Override
    public final Object call() {
        MainActivity activity = this.activity;
        String folderPath = this.folderPath;
        File file = new File(folderPath);
        if (file.exists()) {
            // Lists are cleared only when the folder exists, so a missing folder leaves the
            // previous contents in place.
            activity.imageList.clear();
            activity.pdfList.clear();
            // listFiles returns null when the path is not a directory or cannot be read, which the
            // next check treats as empty.
            File[] children = file.listFiles();
            if (children != null && children.length > 0) {
                for (File child : children) {
                    File[] childFiles = child.listFiles();
                    // Folders whose first entry is not a file go to the second list
                    if (!(childFiles != null && childFiles.length > 0 && childFiles[0].isFile())) {
                        // Plain files land here too, because listFiles gives null for them; so do
                        // empty folders. These entries are built with true and an empty last
                        // field.
                        activity.pdfList.add(new ScannedFile(child.getAbsolutePath(), child.getName(), child.isDirectory(), child.lastModified(), true, ""));
                    } else {
                        ArrayList<ScannedFile> imageList = activity.imageList;
                        String absolutePath = child.getAbsolutePath();
                        String name = child.getName();
                        boolean isDirectory = child.isDirectory();
                        long lastModified = child.lastModified();
                        if (childFiles == null || childFiles.length <= 0) {
                            imageList.add(new ScannedFile(absolutePath, name, isDirectory, lastModified, false, ""));
                        } else {
                            // The last field receives the absolute path of the first entry;
                            // listFiles order is not defined, so which entry comes first is up to
                            // the file system.
                            imageList.add(new ScannedFile(absolutePath, name, isDirectory, lastModified, false, childFiles[0].getAbsolutePath()));
                        }
                    }
                }
            }
        }
        // Returns FALSE on every path, including when the folder does not exist.
        return Boolean.FALSE;
    }
}
