package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Submission data of a deviation's metadata (ResponseParser.parseSubmission): date is the
 * creation time, source the category, url the file size and title the resolution.
 */
public class Submission implements Parcelable {

    private String date;
    private String source;
    private String url;
    private String title;

    public Submission() {
    }

    protected Submission(Parcel in) {
        date = in.readString();
        source = in.readString();
        url = in.readString();
        title = in.readString();
    }

    public static final Creator<Submission> CREATOR = new Creator<Submission>() {
        @Override
        public Submission createFromParcel(Parcel in) {
            return new Submission(in);
        }

        @Override
        public Submission[] newArray(int size) {
            return new Submission[size];
        }
    };

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(source);
        dest.writeString(url);
        dest.writeString(title);
    }
}
