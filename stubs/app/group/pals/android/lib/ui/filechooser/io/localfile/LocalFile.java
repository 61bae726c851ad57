/* Stand-in for the android-filechooser library's LocalFile: only what Notepad.DE calls. */
package group.pals.android.lib.ui.filechooser.io.localfile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/** A java.io.File that can travel in an Intent as a Parcelable (it is Serializable as well). */
public class LocalFile extends File implements Parcelable {

    private static final long serialVersionUID = 1L;

    public LocalFile(String path) {
        super(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getPath());
    }

    public static final Parcelable.Creator<LocalFile> CREATOR = new Parcelable.Creator<LocalFile>() {
        @Override
        public LocalFile createFromParcel(Parcel source) {
            return new LocalFile(source.readString());
        }

        @Override
        public LocalFile[] newArray(int size) {
            return new LocalFile[size];
        }
    };
}
