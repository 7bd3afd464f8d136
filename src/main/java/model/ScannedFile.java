package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the app's file lists: a document folder, a plain folder or a page image. It travels
 * between screens as the FILE_MODEL extra.
 */
public class ScannedFile implements Parcelable {
    public String path;
    public String name;
    public boolean isDirectory;
    public long lastModified;
    /** True for a plain folder, false for a document or a page. */
    public boolean isFolder;
    /** The document's first image, shown as its thumbnail; "" when there is none. */
    public String imagePath;

    public ScannedFile(String path, String name, boolean isDirectory, long lastModified) {
        this(path, name, isDirectory, lastModified, false, "");
    }

    public ScannedFile(String path, String name, boolean isDirectory, long lastModified, boolean isFolder, String imagePath) {
        this.path = path;
        this.name = name;
        this.isDirectory = isDirectory;
        this.lastModified = lastModified;
        this.isFolder = isFolder;
        this.imagePath = imagePath;
    }

    protected ScannedFile(Parcel in) {
        path = in.readString();
        name = in.readString();
        isDirectory = in.readByte() != 0;
        lastModified = in.readLong();
        isFolder = in.readByte() != 0;
        imagePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeByte((byte) (isDirectory ? 1 : 0));
        dest.writeLong(lastModified);
        dest.writeByte((byte) (isFolder ? 1 : 0));
        dest.writeString(imagePath);
    }

    /** Two models are the same entry when they name the same path (one may have come through a Parcel). */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScannedFile)) {
            return false;
        }
        String otherPath = ((ScannedFile) o).path;
        return path == null ? otherPath == null : path.equals(otherPath);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScannedFile> CREATOR = new Creator<ScannedFile>() {
        @Override
        public ScannedFile createFromParcel(Parcel in) {
            return new ScannedFile(in);
        }

        @Override
        public ScannedFile[] newArray(int size) {
            return new ScannedFile[size];
        }
    };
}
