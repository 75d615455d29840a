package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Challenge entry of a deviation (ResponseParser.parseChallengeEntry).
 */
public class ChallengeEntry implements Parcelable {

    private String name;
    private String description;
    private Artwork contributor;
    private int count;
    private String kind;

    public ChallengeEntry() {
    }

    protected ChallengeEntry(Parcel in) {
        name = in.readString();
        description = in.readString();
        contributor = in.readParcelable(Artwork.class.getClassLoader());
        count = in.readInt();
        kind = in.readString();
    }

    public static final Creator<ChallengeEntry> CREATOR = new Creator<ChallengeEntry>() {
        @Override
        public ChallengeEntry createFromParcel(Parcel in) {
            return new ChallengeEntry(in);
        }

        @Override
        public ChallengeEntry[] newArray(int size) {
            return new ChallengeEntry[size];
        }
    };

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContributor(Artwork contributor) {
        this.contributor = contributor;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeParcelable(contributor, flags);
        dest.writeInt(count);
        dest.writeString(kind);
    }
}
