/*
 * Music track record that passes between Android components as a Parcelable and can be copied
 * shallowly. CREATOR rebuilds a track through the Parcel constructor, which must read fields in
 * exactly the order writeToParcel writes them. Equality and hashing depend only on id. albumArtUri
 * turns albumId into a MediaStore album-art content Uri.
 */
package unnamed;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class AudioTrack implements Parcelable, Cloneable {


    /**
     * Android calls createFromParcel and newArray, and both forward to the readTrack and
     * createTrackArray helpers.
     */
    public static final Creator<AudioTrack> CREATOR = new Creator<AudioTrack>() {
        public final AudioTrack readTrack(Parcel pc)
        {
            return new AudioTrack(pc);
        }


        public final AudioTrack[] createTrackArray(int size)
        {
            return new AudioTrack[size];
        }


        public AudioTrack createFromParcel(Parcel pc) {
            return readTrack(pc);
        }

        public AudioTrack[] newArray(int size) {
            return createTrackArray(size);
        }
    };

    /** ID of the track. */
    public String id;

    /** Title of the track. */
    public String title;

    /** Track number of the track. */
    public int trackNumber;

    /** Year of the track. */
    public int year;

    /** Duration of the track. */
    public String duration;

    /** Album name of the track. */
    public String album;

    /** Date when the track was added. */
    public long dateAdded;

    public String albumId, fileSize, artist, filePath;



    public AudioTrack(){
        super();

    }

    /**
     * Reads the eleven values in writeToParcel's order, artist last after filePath. Reordering
     * either side alone shifts values into the wrong fields.
     */
    protected AudioTrack(Parcel pc)
    {
        super();
        id = pc.readString();
        title = pc.readString();
        trackNumber = pc.readInt();
        year = pc.readInt();
        duration = pc.readString();
        album = pc.readString();
        dateAdded = pc.readLong();
        albumId = pc.readString();
        fileSize = pc.readString();
        filePath = pc.readString();
        artist = pc.readString();

    }

    /**
     * Object.clone copies the fields shallowly. The String fields end up shared, which does not
     * matter because strings are immutable.
     */
    public AudioTrack copyTrack() throws CloneNotSupportedException {
        return (AudioTrack) super.clone();
    }

    public Uri albumArtUri(){
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), Long.parseLong(albumId));
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyTrack();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Arguments that are not tracks fall back to Object.equals. Two tracks are equal only when
        // both ids are non-null and equal.
        if (o == null || !(o instanceof AudioTrack)) {
            return super.equals(o);
        }

        AudioTrack n = (AudioTrack) o;
        return (n.id != null && this.id != null && n.id.equals(this.id));
    }

    @Override
    public int hashCode() {
        // Hashes id alone, which matches the field that equals compares.
        return this.id.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.trackNumber);
        dest.writeInt(this.year);
        dest.writeString(this.duration);
        dest.writeString(this.album);
        dest.writeLong(this.dateAdded);
        dest.writeString(this.albumId);
        dest.writeString(this.fileSize);
        dest.writeString(this.filePath);
        dest.writeString(this.artist);
    }
}
