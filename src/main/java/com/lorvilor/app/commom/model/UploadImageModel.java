/*
 * Parcelable holder for an image to upload: its path, an int type and a file name, so it can be
 * passed through Intents or Bundles. The three fields are written and read back in the fixed order
 * path, type, fileName.
 */
package com.lorvilor.app.commom.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadImageModel implements Parcelable {

    public static final Creator<UploadImageModel> CREATOR = new Creator<UploadImageModel>() {
        @Override
        public UploadImageModel createFromParcel(Parcel in) {
            return new UploadImageModel(in);
        }

        @Override
        public UploadImageModel[] newArray(int size) {
            return new UploadImageModel[size];
        }
    };
    public String path;
    public int type;
    public String fileName;

    public UploadImageModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(type);
        dest.writeString(fileName);
    }

    /**
     * Leaves type at 0 and fileName null.
     */
    public UploadImageModel(String path) {
        this.path = path;
    }

    /**
     * Must read in the same order that writeToParcel writes. Reordering either side would read the
     * int from a string slot and shift every later field.
     */
    protected UploadImageModel(Parcel in) {
        path = in.readString();
        type = in.readInt();
        fileName = in.readString();
    }
}
