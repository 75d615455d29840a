/*
 * Parcelable record of a deviation's challenge entry, which embeds the challenge itself as an
 * Artwork. Setters fill it, writeToParcel flattens it, and CREATOR rebuilds it with the Parcel
 * constructor, which reads in the same order.
 */
package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Challenge entry of a deviation (ResponseParser.parseChallengeEntry).
 */
public class ChallengeEntry implements Parcelable {

    private String challengeId;
    private String challengeTitle;
    private Artwork challenge;
    private int timeDuration;
    private String submissionTime;

    public ChallengeEntry() {
    }

    protected ChallengeEntry(Parcel in) {
        challengeId = in.readString();
        challengeTitle = in.readString();
        // Artwork's class loader lets the Parcel find Artwork's CREATOR. A null challenge written
        // by writeParcelable comes back as null.
        challenge = in.readParcelable(Artwork.class.getClassLoader());
        timeDuration = in.readInt();
        submissionTime = in.readString();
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

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    public void setChallengeTitle(String challengeTitle) {
        this.challengeTitle = challengeTitle;
    }

    public void setChallenge(Artwork challenge) {
        this.challenge = challenge;
    }

    public void setTimeDuration(int timeDuration) {
        this.timeDuration = timeDuration;
    }

    public void setSubmissionTime(String submissionTime) {
        this.submissionTime = submissionTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(challengeId);
        dest.writeString(challengeTitle);
        // The nested write delegates to Artwork's writeToParcel and passes the same flags through.
        dest.writeParcelable(challenge, flags);
        // The order here must mirror the constructor: id, title, challenge, duration, then
        // submission time.
        dest.writeInt(timeDuration);
        dest.writeString(submissionTime);
    }
}
