/*
 * Parcelable value object describing a challenge. Setters fill it after construction,
 * writeToParcel flattens the nine fields, and the Parcel constructor, reached through CREATOR,
 * reads them back in the same order. The class exposes only setters, so its values leave the
 * object only through the parcel.
 */
package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Challenge of a deviation (ResponseParser.parseChallenge).
 */
public class Challenge implements Parcelable {

    private String type;
    private boolean completed;
    private String tags;
    private boolean locked;
    private String creditDeviation;
    private String media;
    private String levelLabel;
    private int timeLimit;
    private String levels;

    public Challenge() {
    }

    /**
     * The reads must match writeToParcel field for field. The two booleans come back as bytes, and
     * any non-zero byte means true.
     */
    protected Challenge(Parcel in) {
        type = in.readString();
        completed = in.readByte() != 0;
        tags = in.readString();
        locked = in.readByte() != 0;
        creditDeviation = in.readString();
        media = in.readString();
        levelLabel = in.readString();
        timeLimit = in.readInt();
        levels = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name when unparcelling, for example from an Intent
     * extra or from a parent's readParcelable.
     */
    public static final Creator<Challenge> CREATOR = new Creator<Challenge>() {
        @Override
        public Challenge createFromParcel(Parcel in) {
            return new Challenge(in);
        }

        @Override
        public Challenge[] newArray(int size) {
            return new Challenge[size];
        }
    };

    public void setType(String type) {
        this.type = type;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setCreditDeviation(String creditDeviation) {
        this.creditDeviation = creditDeviation;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setLevelLabel(String levelLabel) {
        this.levelLabel = levelLabel;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setLevels(String levels) {
        this.levels = levels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        // Booleans are stored as byte 1 or 0 so that readByte() != 0 in the constructor restores
        // them.
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeString(tags);
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeString(creditDeviation);
        dest.writeString(media);
        dest.writeString(levelLabel);
        // timeLimit sits between levelLabel and levels. Moving this write without moving the
        // matching read would shift every later field.
        dest.writeInt(timeLimit);
        dest.writeString(levels);
    }
}
