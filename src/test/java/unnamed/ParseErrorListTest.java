package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ParseErrorListTest {

    @Test // a bounded list has room until it holds maxSize errors; the no-tracking one never has
    public void room() {
        ParseErrorList list = ParseErrorList.createWithMaxSize(2);
        assertTrue(list.hasRoom());
        // Null errors count toward the size too, so two of them fill a list of max 2.
        list.add(null);
        assertTrue(list.hasRoom());
        list.add(null);
        assertFalse(list.hasRoom());
        assertFalse(ParseErrorList.createNoTracking().hasRoom());
    }
}
