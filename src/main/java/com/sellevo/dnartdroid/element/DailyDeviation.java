/*
 * Parcelable record of a daily deviation award that holds the text, the time and two User
 * references, one for the giver and one for the suggester. CREATOR and the Parcel constructor
 * rebuild it by reading the fields in exactly the order writeToParcel wrote them.
 */
package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Daily deviation award (ResponseParser.parseDailyDeviation).
 */
public class DailyDeviation implements Parcelable {

    private String body;
    private String time;
    private User giver;
    private User suggester;

    public DailyDeviation() {
    }

    protected DailyDeviation(Parcel in) {
        body = in.readString();
        time = in.readString();
        // User's class loader is needed to resolve its CREATOR. The giver must be read before the
        // suggester because that is the write order.
        giver = in.readParcelable(User.class.getClassLoader());
        suggester = in.readParcelable(User.class.getClassLoader());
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

    public void setBody(String body) {
        this.body = body;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setGiver(User giver) {
        this.giver = giver;
    }

    public void setSuggester(User suggester) {
        this.suggester = suggester;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(body);
        dest.writeString(time);
        // Either user may be null. writeParcelable then stores a null marker, which readParcelable
        // turns back into null.
        dest.writeParcelable(giver, flags);
        dest.writeParcelable(suggester, flags);
    }
}
