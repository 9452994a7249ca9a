/*
 * Describes the Home tab's data as sections that each carry a type, a name, an id and a list of
 * items. Every class here is Serializable so a whole section list can be copied, and the item
 * classes are also Parcelable. A HomeDataModel writes its nested MusicInfo list with the
 * typed-list calls, so the two Parcel formats depend on each other.
 */
package com.lanlevan.musicplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One section of the Home tab: its view type, its title and its items. HomeDataLoader copies the
 * whole list through serialization, so every class here is Serializable; the items also travel
 * in Bundles ("data") as Parcelables.
 */
public class HomeModel implements Serializable {
    /**
     * Fixed so serialized copies stay readable as long as the fields remain compatible.
     */
    private static final long serialVersionUID = 1L;

    public int type;
    public String name;
    public String id;
    /**
     * The section's items, in display order; may be null when nothing was set.
     */
    public ArrayList<HomeDataModel> list;

    public HomeModel() {
    }

    /** One item of a section: a banner, a tile, a topic, a singer or a link. */
    public static class HomeDataModel implements Parcelable, Serializable {
        private static final long serialVersionUID = 1L;

        public String id;
        public String name;
        public String thumbnails;
        public String url;
        /** A drawable shown instead of thumbnails when above 0. */
        public int thumbnailsId;
        public ArrayList<MusicInfo> songInfoList;

        public HomeDataModel() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them (id, name, thumbnails,
         * url, thumbnailsId, songInfoList); changing one side without the other misreads every
         * later field.
         */
        protected HomeDataModel(Parcel in) {
            id = in.readString();
            name = in.readString();
            thumbnails = in.readString();
            url = in.readString();
            thumbnailsId = in.readInt();
            // A null list written by writeTypedList comes back as null here, not as an empty list.
            songInfoList = in.createTypedArrayList(MusicInfo.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(thumbnails);
            dest.writeString(url);
            dest.writeInt(thumbnailsId);
            dest.writeTypedList(songInfoList);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags.
            return 0;
        }

        public static final Creator<HomeDataModel> CREATOR = new Creator<HomeDataModel>() {
            @Override
            public HomeDataModel createFromParcel(Parcel in) {
                return new HomeDataModel(in);
            }

            @Override
            public HomeDataModel[] newArray(int size) {
                return new HomeDataModel[size];
            }
        };
    }

    /** A song named on a topic card. */
    public static class MusicInfo implements Parcelable, Serializable {
        private static final long serialVersionUID = 1L;

        public String name;

        public MusicInfo() {
        }

        /**
         * A single string, so the read and write order is simply name.
         */
        protected MusicInfo(Parcel in) {
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
            @Override
            public MusicInfo createFromParcel(Parcel in) {
                return new MusicInfo(in);
            }

            @Override
            public MusicInfo[] newArray(int size) {
                return new MusicInfo[size];
            }
        };
    }
}
