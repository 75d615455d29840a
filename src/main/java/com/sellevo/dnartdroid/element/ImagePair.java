package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Daily deviation award (ResponseParser.parseDailyDeviation): caption is the text, credit the
 * time, original the giver and preview the suggester.
 */
public class ImagePair implements Parcelable {

    private String caption;
    private String credit;
    private Deviation2 original;
    private Deviation2 preview;

    public ImagePair() {
    }

    protected ImagePair(Parcel in) {
        caption = in.readString();
        credit = in.readString();
        original = in.readParcelable(Deviation2.class.getClassLoader());
        preview = in.readParcelable(Deviation2.class.getClassLoader());
    }

    public static final Creator<ImagePair> CREATOR = new Creator<ImagePair>() {
        @Override
        public ImagePair createFromParcel(Parcel in) {
            return new ImagePair(in);
        }

        @Override
        public ImagePair[] newArray(int size) {
            return new ImagePair[size];
        }
    };

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setOriginal(Deviation2 original) {
        this.original = original;
    }

    public void setPreview(Deviation2 preview) {
        this.preview = preview;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(caption);
        dest.writeString(credit);
        dest.writeParcelable(original, flags);
        dest.writeParcelable(preview, flags);
    }
}
