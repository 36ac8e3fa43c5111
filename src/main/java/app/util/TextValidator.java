/*
 * Scans text one character at a time against a fixed set of characters that file names can't
 * contain.
 */
package app.util;

/**
 * Checks text that becomes part of a file name.
 */
public class TextValidator {
    private static final String INVALID_CHARS = "\\/:*?\"<>|";

    /**
     * True when the text holds a character a file name can't hold.
     */
    public boolean hasInvalidChars(String text) {
        // Empty text returns false, and null text throws when toCharArray is called.
        for (char c : text.toCharArray()) {
            if (INVALID_CHARS.indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }
}
