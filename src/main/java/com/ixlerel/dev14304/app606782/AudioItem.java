package com.ixlerel.dev14304.app606782;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds no data; parcelling writes nothing and reading back yields a new empty item.
 */
public final class AudioItem implements Parcelable {

    private AudioItem() {

    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /* Storing the AudioItem data to Parcel object */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {

    }

    /* Creator of the Parcelable object which is required for the object serialization */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {

        /* Recreating the AudioItem object from the Parcel */
        @Override
        public final AudioItem createFromParcel(Parcel source) {
            return new AudioItem();
        }

        @Override
        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

}
