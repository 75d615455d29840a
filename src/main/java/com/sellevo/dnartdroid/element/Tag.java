package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tag of a deviation's metadata (ResponseParser.parseTag): mimeType is the sponsor.
 */
public class Tag implements Parcelable {

    private String name;
    private String mimeType;
    private boolean enabled;

    public Tag() {
    }

    protected Tag(Parcel in) {
        name = in.readString();
        mimeType = in.readString();
        enabled = in.readByte() != 0;
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    public void setName(String name) {
        this.name = name;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mimeType);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
