/*
 * Parcelable record of a media item's name, file path and URL. Image extends it with an image path
 * and a thumbnail path. Writing and reading both use the fixed order name, filePath and url, and
 * Image adds its own two fields after those. Each class exposes its own CREATOR, so Image.CREATOR
 * hides MRL.CREATOR and an Image is rebuilt by ImageCreator.
 */
package cn.brirorel.sweet.view.media;

import android.os.Parcel;
import android.os.Parcelable;

public class MRL implements Parcelable {

    private String name;
    private String filePath;
    private String url;

    public MRL() {
    }

    /**
     * Only the name is set; the path and URL stay null until their setters are called.
     */
    public MRL(String name) {
        super();
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final void setFilePath(final String filePath) {
        this.filePath = filePath;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(final String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "MRL [mName=" + name + ", mFilePath=" + filePath + ", mUrl=" + url + "]";
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    public static class Image extends MRL {
        private String imagePath;
        private String thumbnailPath;

        public Image() {
        }

        public Image(final String name) {
            super(name);
        }

        public final String getImagePath() {
            return imagePath;
        }

        public final void setImagePath(final String imagePath) {
            this.imagePath = imagePath;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }

        /**
         * Rebuilds an Image through its Parcel constructor.
         */
        public static final Parcelable.Creator<Image> CREATOR = new ImageCreator();

        Image(Parcel in) {
            // The superclass reads its three strings first, which matches writeToParcel writing
            // the superclass fields before imagePath and thumbnailPath.
            super(in);
            imagePath = in.readString();
            thumbnailPath = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(imagePath);
            dest.writeString(thumbnailPath);
        }
    }

    /**
     * Rebuilds a plain MRL; it reads only the three base fields.
     */
    public static final Parcelable.Creator<MRL> CREATOR = new MrlCreator();

    /**
     * The reads must follow the same order as writeToParcel: name, then filePath, then url.
     */
    MRL(Parcel in) {
        name = in.readString();
        filePath = in.readString();
        url = in.readString();
    }

    // ===========================================================
    // Parcelable members
    // ===========================================================

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(filePath);
        dest.writeString(url);
    }
}
