package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Daily deviation award (ResponseParser.parseDailyDeviation): caption is the text, credit the
 * time, original the giver and preview the suggester.
 */
public class DailyDeviation implements Parcelable {

    private String caption;
    private String credit;
    private User original;
    private User preview;

    public DailyDeviation() {
    }

    protected DailyDeviation(Parcel in) {
        caption = in.readString();
        credit = in.readString();
        original = in.readParcelable(User.class.getClassLoader());
        preview = in.readParcelable(User.class.getClassLoader());
    }

    public static final Creator<DailyDeviation> CREATOR = new Creator<DailyDeviation>() {
        @Override
        public DailyDeviation createFromParcel(Parcel in) {
            return new DailyDeviation(in);
        }

        @Override
        public DailyDeviation[] newArray(int size) {
            return new DailyDeviation[size];
        }
    };

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setOriginal(User original) {
        this.original = original;
    }

    public void setPreview(User preview) {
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
