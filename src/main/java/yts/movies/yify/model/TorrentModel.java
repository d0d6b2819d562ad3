/*
 * Holds one torrent's link, hash, quality label and size text, all as strings, and parcels them so
 * that a Movies can carry its torrent list inside an intent. writeToParcel and CREATOR use the
 * same four-field order.
 */
package yts.movies.yify.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One torrent of a movie, named as in the API's JSON so that Gson fills it.
 */
public class TorrentModel implements Parcelable {
    public String url;
    public String hash;
    public String quality;
    public String size;

    public static final Creator<TorrentModel> CREATOR = new Creator<TorrentModel>() {
        @Override
        public TorrentModel createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes: url, hash, quality, size. Changing the
            // order on one side alone mixes up the fields, for example putting the hash into url.
            TorrentModel torrent = new TorrentModel();
            torrent.url = in.readString();
            torrent.hash = in.readString();
            torrent.quality = in.readString();
            torrent.size = in.readString();
            return torrent;
        }

        @Override
        public TorrentModel[] newArray(int size) {
            return new TorrentModel[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public String getHash() {
        return hash;
    }

    public String getQuality() {
        return quality;
    }

    public String getSize() {
        return size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(hash);
        dest.writeString(quality);
        dest.writeString(size);
    }
}
