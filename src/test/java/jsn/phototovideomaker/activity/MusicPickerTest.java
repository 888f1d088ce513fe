/*
 * Drives the audio picker screen, AudioShowActivity, against tracks held in MediaRows, then reads
 * back what it lists and which path it selects. setUp clears the static AppData lists the screen
 * fills, so one test's tracks don't carry into the next. It then seeds four tracks: two by B, one
 * by A, and one by C that is not flagged as music. texts collects the labels shown in a list. The
 * tests tap list children, then check selectedPath, the result code and finishing.
 */
package jsn.phototovideomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import jsn.phototovideomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppData;

@RunWith(RobolectricTestRunner.class)
public class MusicPickerTest {

    @Before
    public void setUp() {
        // These static fields outlive each activity, so they are reset here and every test starts
        // with empty lists.
        AppData.selectedPath = "";
        AppData.audioList = new ArrayList<>();
        AppData.artistNames = new ArrayList<>();
        AppData.artistAudios = new ArrayList<>();
        MediaRows.setUp();
        // Inserted as B, A, B, C, yet the artist list shows "A B": it is sorted, each artist
        // appears once, and C drops out because its is_music is 0.
        track("t1", "B", "1");
        track("t2", "A", "1");
        track("t3", "B", "1");
        track("t4", "C", "0");
    }

    /**
     * All tracks share album 7, a duration of 61000 and a size of 2048. Only the title, the artist
     * and the is_music flag differ, and the path is /m/<title>.mp3.
     */
    private static void track(String title, String artist, String music) {
        MediaRows.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "title", title, "artist", artist,
                "album_id", "7", "_data", "/m/" + title + ".mp3", "duration", "61000",
                "_size", "2048", "is_music", music);
    }

    /**
     * Joins, with spaces, the text of view id text in each child of list, for example "A B". It
     * assumes every child holds that TextView, and an empty list gives "".
     */
    private static String texts(Activity a, int list, int text) {
        ViewGroup g = a.findViewById(list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < g.getChildCount(); i++) {
            s.append(((TextView) g.getChildAt(i).findViewById(text)).getText()).append(' ');
        }
        return s.toString().trim();
    }

    // Artists sorted once each (music only), first artist's tracks; tap artist, then track picks it.
    @Test
    public void picksTrackOfArtist() {
        Activity a = Robolectric.buildActivity(AudioShowActivity.class).setup().get();
        assertEquals("A B", texts(a, R.id.recyclerView_artiste, R.id.txt_artist));
        // The first artist, A, starts selected, so only its track t2 is listed.
        assertEquals("t2", texts(a, R.id.recyclerView_audio, R.id.txt_song));
        ((ViewGroup) a.findViewById(R.id.recyclerView_artiste)).getChildAt(1).performClick();
        // Child 1 is artist B; its tracks t1 and t3 keep their insertion order.
        assertEquals("t1 t3", texts(a, R.id.recyclerView_audio, R.id.txt_song));
        ((ViewGroup) a.findViewById(R.id.recyclerView_audio)).getChildAt(1).performClick();
        // Child 1 of the audio list is t3, so its _data path becomes the selection.
        assertEquals("/m/t3.mp3", AppData.selectedPath);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    // A second visit lists only the artists now in the library.
    @Test
    public void secondVisitDropsGoneArtists() {
        // The first visit fills AppData from all four tracks.
        Robolectric.buildActivity(AudioShowActivity.class).setup();
        // Deletes every track but t1 directly in the table, leaving only artist B.
        MediaRows.db.delete("audio", "title != 't1'", null);
        Activity a = Robolectric.buildActivity(AudioShowActivity.class).setup().get();
        // Only B is listed, so the second visit rebuilds the artist list instead of keeping A from
        // the first visit.
        assertEquals("B", texts(a, R.id.recyclerView_artiste, R.id.txt_artist));
        assertEquals("t1", texts(a, R.id.recyclerView_audio, R.id.txt_song));
    }
}
