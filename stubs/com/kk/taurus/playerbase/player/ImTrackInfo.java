/*
 * Stand-in for the playerbase player library (not served): one track of a stream. Types as
 * MediaPlayer.TrackInfo: 1 video, 2 audio, 3 timed text, 4 subtitle.
 */
package com.kk.taurus.playerbase.player;

import android.os.Parcel;
import android.os.Parcelable;

public class ImTrackInfo implements Parcelable {

    private final int trackId;
    private final int trackType;
    private final String name;

    public ImTrackInfo(int trackId, int trackType, String name) {
        this.trackId = trackId;
        this.trackType = trackType;
        this.name = name;
    }

    public int getTrackId() {
        return trackId;
    }

    public int getTrackType() {
        return trackType;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(trackId);
        dest.writeInt(trackType);
        dest.writeString(name);
    }

    public static final Creator<ImTrackInfo> CREATOR = new Creator<ImTrackInfo>() {
        @Override
        public ImTrackInfo createFromParcel(Parcel in) {
            return new ImTrackInfo(in.readInt(), in.readInt(), in.readString());
        }

        @Override
        public ImTrackInfo[] newArray(int size) {
            return new ImTrackInfo[size];
        }
    };
}
