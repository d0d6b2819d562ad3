/*
 * Holds one movie's fields as parsed from JSON and copies them through a Parcel. writeToParcel
 * writes the eleven fields in a fixed order, and CREATOR reads them back in that same order into a
 * new instance. The getters just return the public fields. The torrent list is written with
 * writeTypedList and rebuilt through TorrentModel's own CREATOR, so each torrent parcels itself.
 */
package yts.movies.yify.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One movie, named as in the API's JSON so that Gson fills it. Parcelable, so that it can be
 * handed to MovieDetailsActivity as an intent extra.
 */
public class Movies implements Parcelable {
    public String title;
    public String title_long;
    public int year;
    public float rating;
    public int runtime;
    public List<String> genres;
    public String description_full;
    public String background_image;
    public String medium_cover_image;
    public String large_cover_image;
    public List<TorrentModel> torrents;

    public static final Creator<Movies> CREATOR = new Creator<Movies>() {
        @Override
        public Movies createFromParcel(Parcel in) {
            // The reads mirror writeToParcel one for one. A new field has to be added at the same
            // position on both sides, or every value after it is read into the wrong field.
            Movies movie = new Movies();
            movie.title = in.readString();
            movie.title_long = in.readString();
            movie.year = in.readInt();
            movie.rating = in.readFloat();
            movie.runtime = in.readInt();
            movie.genres = in.createStringArrayList();
            movie.description_full = in.readString();
            movie.background_image = in.readString();
            movie.medium_cover_image = in.readString();
            movie.large_cover_image = in.readString();
            // Uses TorrentModel.CREATOR to match writeTypedList on the write side, so each element
            // is rebuilt by its own type's reader.
            movie.torrents = in.createTypedArrayList(TorrentModel.CREATOR);
            return movie;
        }

        @Override
        public Movies[] newArray(int size) {
            return new Movies[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getTitleLong() {
        return title_long;
    }

    public int getYear() {
        return year;
    }

    public float getRating() {
        return rating;
    }

    public int getRuntime() {
        return runtime;
    }

    public List<String> getGenres() {
        return genres;
    }

    public String getDescription_full() {
        return description_full;
    }

    public String getMedium_cover_image() {
        return medium_cover_image;
    }

    public String getLarge_cover_image() {
        return large_cover_image;
    }

    public List<TorrentModel> getTorrents() {
        return torrents;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(title_long);
        dest.writeInt(year);
        dest.writeFloat(rating);
        dest.writeInt(runtime);
        dest.writeStringList(genres);
        dest.writeString(description_full);
        dest.writeString(background_image);
        dest.writeString(medium_cover_image);
        dest.writeString(large_cover_image);
        // Each element writes its own four strings through TorrentModel.writeToParcel.
        dest.writeTypedList(torrents);
    }
}
