/*
 * An ArrayList of jsoup ParseError with a cap that only hasRoom checks; add does not enforce it.
 * With createNoTracking the cap is zero, so hasRoom is always false.
 */
package unnamed;

import java.util.ArrayList;

import org.jsoup.parser.ParseError;

public class ParseErrorList extends ArrayList<ParseError> {
    private final int maxSize;

    ParseErrorList(int initialCapacity, int maxSize) {
        super(initialCapacity);
        this.maxSize = maxSize;
    }

    public static ParseErrorList createNoTracking() {
        return new ParseErrorList(0, 0);
    }

    public static ParseErrorList createWithMaxSize(int maxSize) {
        return new ParseErrorList(16, maxSize);
    }

    public boolean hasRoom() {
        return size() < this.maxSize;
    }
}
