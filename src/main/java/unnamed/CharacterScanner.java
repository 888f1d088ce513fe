/*
 * Reads markup-like text from a fixed char array through a cursor, pos. Each consume method starts
 * at pos, moves pos past what it read and returns that span. Match methods only test the input
 * ahead and never move pos. markPosition and rewindToMark save and restore pos for backtracking.
 * Spans of up to 12 chars go through a 512-slot cache, so repeated short tokens can share one
 * String.
 */
package unnamed;

import java.util.Arrays;
import java.util.Locale;

import org.jsoup.helper.Validate;

public final class CharacterScanner
{

    /**
     * Copied once from the input in the constructor. length holds its size and never changes.
     */
    private final char[] charBuffer;
    /**
     * 512 slots. It is a power of two, so hash & 511 always yields an index from 0 to 511.
     */
    private final String[] stringCache = new String[512];
    private final int length;
    /**
     * Index of the next unread char. consume and advance do not clamp it, so it can pass length,
     * and isEmpty treats any pos at or beyond length as the end.
     */
    private int pos;
    /**
     * Starts at 0, so rewindToMark before any markPosition returns to the start of the input.
     */
    private int mark;

    public CharacterScanner(String input)
    {
        mark = pos = 0;
        // A null input fails in Validate before toCharArray is reached.
        Validate.notNull(input);
        charBuffer = input.toCharArray();
        length = charBuffer.length;
    }

    // Short strings are looked up in a small hash cache to avoid repeated allocations
    private String cacheString(int start, int count)
    {
        char val[] = charBuffer;
        String cache[] = stringCache;
        // Spans longer than 12 chars bypass the cache entirely.
        if(count > 12)
            return new String(val, start, count);
        int hash = 0;
        int offset = start;
        for(int i = 0; i < count; i++)
        {
            hash = hash * 31 + val[offset];
            offset++;
        }
        // This parses as (cache.length - 1) & hash, because minus binds tighter than &. The mask
        // also maps hashes that overflowed to negative values into range.
        int index = cache.length - 1 & hash;
        String cached = cache[index];
        String result;
        if(cached == null)
        {
            result = new String(val, start, count);
            cache[index] = result;
        } else
        {
            if(rangeEquals(start, count, cached))
                return cached;
            result = new String(val, start, count);
        }
        return result;
    }

    public int position()
    {
        return pos;
    }

    void unconsume()
    {
        // There is no lower bound, so this is only valid after at least one char has been
        // consumed. Otherwise pos goes negative.
        pos--;
    }

    void markPosition()
    {
        mark = pos;
    }

    void rewindToMark()
    {
        pos = mark;
    }

    String consumeData()
    {
        int start = pos;
        int remaining = length;
        char val[] = charBuffer;
        while(pos < remaining)
        {
            char c = val[pos];
            // Stops before '&', '<' or NUL and leaves pos on that char for the caller to handle.
            // For example, "ab&c" returns "ab" with pos on '&'.
            if(c == '&' || c == '<' || c == '\0')
                break;
            pos++;
        }
        // When nothing was read, an empty string is returned without consulting the cache.
        return pos > start ? cacheString(start, pos - start) : "";
    }

    String consumeRemaining()
    {
        String s = cacheString(pos, length - pos);
        // Setting pos to length makes isEmpty true afterwards.
        pos = length;
        return s;
    }

    String consumeLetters()
    {
        int start = pos;
        while(pos < length)
        {
            char c = charBuffer[pos];
            // Only ASCII A-Z and a-z count. Accented and other Unicode letters end the run.
            if((c < 'A' || c > 'Z') && (c < 'a' || c > 'z'))
                break;
            pos++;
        }
        return cacheString(start, pos - start);
    }

    String consumeLetterDigits()
    {
        int start = pos;
        while(pos < length)
        {
            char c = charBuffer[pos];
            // Letters come first, then digits. For example, "ab12c" yields "ab12", while "12ab"
            // yields "12".
            if((c < 'A' || c > 'Z') && (c < 'a' || c > 'z'))
                break;
            pos++;
        }
        while(!isEmpty())
        {
            char c = charBuffer[pos];
            if(c < '0' || c > '9')
                break;
            pos++;
        }
        return cacheString(start, pos - start);
    }

    String consumeHexDigits()
    {
        int start = pos;
        while(pos < length)
        {
            char c = charBuffer[pos];
            // Accepts 0-9, A-F and a-f, so "1aFg" yields "1aF" with pos on 'g'.
            if((c < '0' || c > '9') && (c < 'A' || c > 'F') && (c < 'a' || c > 'f'))
                break;
            pos++;
        }
        return cacheString(start, pos - start);
    }

    String consumeDigits()
    {
        int start = pos;
        while(pos < length)
        {
            char c = charBuffer[pos];
            if(c < '0' || c > '9')
                break;
            pos++;
        }
        return cacheString(start, pos - start);
    }

    boolean matchesLetter()
    {
        if(isEmpty())
            return false;
        char c = charBuffer[pos];
        return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    boolean matchesDigit()
    {
        if(isEmpty())
            return false;
        else
            return charBuffer[pos] >= '0' && charBuffer[pos] <= '9';
    }

    String consumeUntilAny(char... seq)
    {
        int start = pos;
        int remaining = length;
        char val[] = charBuffer;
        scan:
        while(pos < remaining)
        {
            // Each char is checked against every entry of seq, so seq need not be sorted. The
            // labelled break leaves pos on the first stop char, or at length when none occurs.
            for(int i = 0; i < seq.length; i++)
            {
                if(val[pos] == seq[i])
                    break scan;
            }
            pos++;
        }
        return pos > start ? cacheString(start, pos - start) : "";
    }

    void advance()
    {
        pos++;
    }

    String consumeToAnySorted(char... seq)
    {
        int start = pos;
        int remaining = length;
        char val[] = charBuffer;
        // Arrays.binarySearch needs seq sorted ascending. An unsorted seq can fail to stop at one
        // of its chars.
        while(pos < remaining && Arrays.binarySearch(seq, val[pos]) < 0)
            pos++;
        return pos > start ? cacheString(start, pos - start) : "";
    }

    boolean rangeEquals(int start, int count, String cached)
    {
        // A length mismatch is rejected before the loop, so the loop reads exactly count chars
        // from the buffer.
        if(count == cached.length())
        {
            char one[] = charBuffer;
            int i = start;
            int j = 0;
            while(count-- != 0)
            {
                if(one[i++] != cached.charAt(j++))
                    return false;
            }
            return true;
        }
        return false;
    }

    boolean matchesAnySorted(char seq[])
    {
        // Needs seq sorted ascending, as consumeToAnySorted does.
        return !isEmpty() && Arrays.binarySearch(seq, charBuffer[pos]) >= 0;
    }

    char consume()
    {
        char val = pos < length ? charBuffer[pos] : '\uFFFF';
        pos++;
        return val;
    }

    String consumeTagName()
    {
        int start = pos;
        int remaining = length;
        char val[] = charBuffer;
        while(pos < remaining)
        {
            char c = val[pos];
            // Stops at tab, LF, CR, FF, space, '/', '>' or NUL. For example, "div class" gives
            // "div" with pos on the space.
            if(c == '\t' || c == '\n' || c == '\r' || c == '\f' || c == ' ' || c == '/' || c == '>' || c == '\0')
                break;
            pos++;
        }
        return pos > start ? cacheString(start, pos - start) : "";
    }

    String consumeTo(String seq)
    {
        // The offset is measured from pos, so it serves both as the span length and as the step.
        // When seq is absent, the rest of the input is consumed.
        int offset = indexOfSequence(seq);
        String consumed;
        if(offset != -1)
        {
            consumed = cacheString(pos, offset);
            pos += offset;
        } else
        {
            consumed = consumeRemaining();
        }
        return consumed;
    }

    char current()
    {
        return pos >= length ? '\uFFFF' : charBuffer[pos];
    }

    int indexOfChar(char seq)
    {
        for(int offset = pos; offset < length; offset++)
        {
            // Returns the distance from pos, not an absolute index. With pos 3 and the char at 5,
            // it returns 2.
            if(seq == charBuffer[offset])
                return offset - pos;
        }
        return -1;
    }

    String consumeToChar(char seq)
    {
        int offset = indexOfChar(seq);
        String consumed;
        if(offset != -1)
        {
            consumed = cacheString(pos, offset);
            pos += offset;
        } else
        {
            consumed = consumeRemaining();
        }
        return consumed;
    }

    boolean matchesChar(char seq)
    {
        return !isEmpty() && charBuffer[pos] == seq;
    }

    boolean matchesIgnoreCase(String seq)
    {
        int scanLength = seq.length();
        // Fails early when fewer than seq.length() chars remain. Each pair of chars is then
        // compared after uppercasing both.
        if(scanLength > length - pos)
            return false;
        for(int i = 0; i < scanLength; i++)
        {
            char c1 = seq.charAt(i);
            char c2 = charBuffer[pos + i];
            if(Character.toUpperCase(c1) != Character.toUpperCase(c2))
                return false;
        }

        return true;
    }

    boolean consumeIfMatches(String seq)
    {
        boolean match;
        // Moves pos by seq.length() only on an exact, case-sensitive match. Otherwise pos is
        // unchanged.
        if(matches(seq))
        {
            pos += seq.length();
            match = true;
        } else
        {
            match = false;
        }
        return match;
    }

    boolean consumeIfIgnoreCase(String seq)
    {
        boolean match;
        if(matchesIgnoreCase(seq))
        {
            pos += seq.length();
            match = true;
        } else
        {
            match = false;
        }
        return match;
    }

    boolean containsIgnoreCase(String seq)
    {
        // Searches from pos for only two forms of seq, all lower case and all upper case.
        // Mixed-case text such as "sCript" matches neither.
        String loScan = seq.toLowerCase(Locale.ENGLISH);
        String hiScan = seq.toUpperCase(Locale.ENGLISH);
        boolean found = indexOfSequence(loScan) > -1;
        if(!found)
            found = indexOfSequence(hiScan) > -1;
        return found;
    }

    boolean isEmpty()
    {
        return pos >= length;
    }

    int indexOfSequence(CharSequence seq)
    {
        // seq must be non-empty because charAt(0) is read first. The loop jumps to each occurrence
        // of that first char and then compares the remaining chars.
        char startChar = seq.charAt(0);
        int next;
        for(int offset = pos; offset < length; offset = next)
        {
            // skip ahead to the next occurrence of the first character
            if(startChar != charBuffer[offset])
            {
                do
                {
                    offset++;
                } while(offset < length && startChar != charBuffer[offset]);
            }
            next = offset + 1;
            // last is one past the final index the candidate would cover. With length 10 and "abc"
            // at offset 8, last is 11, so that candidate is skipped.
            int last = (next + seq.length()) - 1;
            if(offset < length && last <= length)
            {
                int i = next;
                int j = 1;
                while(i < last && seq.charAt(j) == charBuffer[i])
                {
                    i++;
                    j++;
                }
                // i reaching last means chars 1 to n-1 all matched. The result is an offset from
                // pos, not an absolute index.
                if(i == last)
                    return offset - pos;
            }
        }
        return -1;
    }

    boolean matches(String seq)
    {
        // Case-sensitive comparison of the next seq.length() chars that never moves pos.
        int scanLength = seq.length();
        if(scanLength > length - pos)
            return false;
        for(int i = 0; i < scanLength; i++)
        {
            int c = seq.charAt(i);
            if(c != charBuffer[pos + i])
                return false;
        }

        return true;
    }

    boolean matchesAny(char... seq)
    {
        if(isEmpty())
            return false;
        char c = charBuffer[pos];
        int lenSet = seq.length;
        for(int i = 0; i < lenSet; i++)
        {
            if(seq[i] == c)
                return true;
        }
        return false;
    }

    @Override
    public String toString()
    {
        // Shows only the unread remainder from pos, not the whole input, and leaves pos unchanged.
        return new String(charBuffer, pos, length - pos);
    }
}
