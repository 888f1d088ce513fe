/*
 * Checks AudioTrack's Parcelable round trip and its equality by id. track builds an instance with
 * only id and title set, and the tests fill the other fields directly.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioTrackTest {

    private static AudioTrack track(String id, String title) {
        AudioTrack t = new AudioTrack();
        t.id = id;
        t.title = title;
        return t;
    }

    @Test // every field comes back from a Parcel in its own place
    public void parcelRoundTrip() {
        AudioTrack t = track("7", "Song");
        // Each field gets a distinct value, so reading two fields of the same type in the wrong
        // order shows up as a mismatch.
        t.trackNumber = 3;
        t.year = 1999;
        t.duration = "3:05";
        t.album = "Album";
        // This value is beyond int range, so the round trip only passes if the date keeps all 64
        // bits.
        t.dateAdded = 1234567890123L;
        t.albumId = "42";
        t.fileSize = "4 MB";
        t.filePath = "/music/s.mp3";
        t.artist = "Artist";
        Parcel p = Parcel.obtain();
        t.writeToParcel(p, 0);
        // Writing leaves the position at the end of the data, so it must go back to 0 before
        // createFromParcel reads.
        p.setDataPosition(0);
        AudioTrack r = AudioTrack.CREATOR.createFromParcel(p);
        p.recycle();
        assertEquals("7", r.id);
        assertEquals("Song", r.title);
        assertEquals(3, r.trackNumber);
        assertEquals(1999, r.year);
        assertEquals("3:05", r.duration);
        assertEquals("Album", r.album);
        assertEquals(1234567890123L, r.dateAdded);
        assertEquals("42", r.albumId);
        assertEquals("4 MB", r.fileSize);
        assertEquals("/music/s.mp3", r.filePath);
        assertEquals("Artist", r.artist);
    }

    @Test // equal and hashed by id alone; a null id equals nothing, itself included
    public void equalityById() {
        // a and b share id 1 but have different titles; n has a null id.
        AudioTrack a = track("1", "A"), b = track("1", "B"), n = track(null, "A");
        assertTrue(a.equals(b));
        assertEquals(a.hashCode(), b.hashCode());
        assertFalse(a.equals(track("2", "A")));
        // Even n.equals(n) is false, so a track with a null id is never found by equals-based
        // lookups such as List.contains.
        assertFalse(n.equals(n));
        assertFalse(a.equals(n));
        assertFalse(n.equals(a));
        // A null argument returns false rather than throwing.
        assertFalse(a.equals(null));
    }
}
