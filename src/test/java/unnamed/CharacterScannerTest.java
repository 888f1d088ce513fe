package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class CharacterScannerTest {

    private static CharacterScanner s(String text) {
        return new CharacterScanner(text);
    }

    @Test // each consume stops at its char, or takes the rest when it is missing
    public void consumeRules() {
        CharacterScanner r = s("ab--cd-e");
        // Takes "ab" and stops on the first dash. The next call, to "-e", takes "--cd", because
        // only the dash at index 6 is followed by e.
        assertEquals("ab", r.consumeTo("--"));
        assertEquals("--cd", r.consumeTo("-e"));
        // "zz" never occurs, so the rest, "-e", is returned and the scanner is empty.
        assertEquals("-e", r.consumeTo("zz"));
        assertTrue(r.isEmpty());
        r = s("x=y");
        assertEquals("x", r.consumeToChar('='));
        assertEquals('=', r.current());
        // The scanner is still on '=', which isn't '!', so this takes "=y" to the end; the char it
        // starts on is not skipped.
        assertEquals("=y", r.consumeToChar('!'));
        r = s("ab<c&d");
        // Stops at the first '&' or '<', here '<' at index 2; the arguments are passed sorted,
        // since '&' comes before '<'.
        assertEquals("ab", r.consumeToAnySorted('&', '<'));
        r.advance();
        assertEquals("c", r.consumeToAnySorted('&', '<'));
        // 'x' never occurs, so the rest, "&d", is returned.
        assertEquals("&d", r.consumeToAnySorted('x'));
        // consumeData stops at '&', at '<', at a NUL char or at the end.
        assertEquals("ab", s("ab&c").consumeData());
        assertEquals("x", s("x<y").consumeData());
        assertEquals("a", s("a\0b").consumeData());
        assertEquals("plain", s("plain").consumeData());
        r = s("ab12c");
        // Reads letters and then digits, so "ab12c" yields "ab12" and stops on the letter c after
        // the digits.
        assertEquals("ab12", r.consumeLetterDigits());
        assertEquals('c', r.current());
        assertEquals("ab", s("ab-1").consumeLetterDigits());
        // consumeTagName stops at whitespace, including a tab, at '/', at '>' or at the end.
        assertEquals("div", s("div class").consumeTagName());
        assertEquals("a", s("a\tb").consumeTagName());
        assertEquals("br", s("br/>").consumeTagName());
        assertEquals("p", s("p>").consumeTagName());
    }

    @Test // matching is exact or case-blind as named; consumeIfMatches moves only on a match
    public void matchRules() {
        CharacterScanner r = s("<Script>");
        assertTrue(r.matches("<Script"));
        assertFalse(r.matches("<script"));
        assertTrue(r.matchesIgnoreCase("<SCRIPT>"));
        // The whole argument must fit in the text that is left: "<script>x" is 9 chars, but only 8
        // remain.
        assertFalse(r.matchesIgnoreCase("<script>x"));
        assertFalse(r.consumeIfMatches("<s"));
        // A failed consumeIfMatches leaves the position at 0; the match on the next line moves it
        // past both chars.
        assertEquals(0, r.position());
        assertTrue(r.consumeIfMatches("<S"));
        assertEquals(2, r.position());
        assertTrue(s("x CDE").containsIgnoreCase("cde"));
        assertTrue(s("x cde").containsIgnoreCase("CDE"));
        // The argument is found only in all-lower or all-upper form, so mixed-case "cDe" is not
        // found.
        assertFalse(s("x cDe").containsIgnoreCase("cde"));
        r = s(">a");
        assertTrue(r.matchesAny('x', '>'));
        assertFalse(r.matchesAny('x', 'a'));
        assertTrue(r.matchesAnySorted(new char[] {'<', '>'}));
        assertFalse(r.matchesAnySorted(new char[] {'a', 'b'}));
        r.advance();
        assertEquals('a', r.consume());
        assertEquals('\uFFFF', r.current());
        assertEquals('\uFFFF', r.consume());
        assertFalse(r.matchesAny('a'));
        assertFalse(r.matchesAnySorted(new char[] {'a'}));
    }

    @Test // rewindToMark returns to the marked place; unconsume steps back one
    public void markAndUnconsume() {
        CharacterScanner r = s("abcdef");
        r.consume();
        r.markPosition();
        // Consumes from the mark at 'b' up to the 'e'.
        assertEquals("bcd", r.consumeTo("e"));
        r.rewindToMark();
        assertEquals('b', r.current());
        // Steps back one from the rewound position, to 'a'.
        r.unconsume();
        assertEquals('a', r.current());
    }
}
