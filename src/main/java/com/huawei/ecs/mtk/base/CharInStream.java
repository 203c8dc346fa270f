/*
 * Reads a string one character at a time through the cursor pos, returning each char as an int and
 * -1 past the end; a null string reads as empty, so every read gives -1.
 */
package com.huawei.ecs.mtk.base;

/**
 * Characters of a string as an input stream.
 */
public class CharInStream implements InStreamInterface {
    private final String text;
    private int pos;

    public CharInStream(String text) {
        this.text = text == null ? "" : text;
    }

    public static boolean isBlankChar(char c) {
        return ' ' == c || '\t' == c || '\r' == c || '\n' == c;
    }

    @Override
    public int get() {
        // The post-increment takes the character and moves the cursor in one step.
        return pos < text.length() ? text.charAt(pos++) : -1;
    }

    @Override
    public int peek() {
        return pos < text.length() ? text.charAt(pos) : -1;
    }

    @Override
    public void putback(int c) {
        // Giving back the -1 end marker must not move the cursor, or the last real character would
        // be read twice.
        if (c != -1) {
            unget();
        }
    }

    @Override
    public void unget() {
        // Stepping back at the start is ignored, so pos never goes below 0.
        if (pos > 0) {
            pos--;
        }
    }

    @Override
    public int skip_blank() {
        // Example: on "  a" this returns 'a' with pos left at 3; on all blanks it returns -1.
        int c = get();
        while (c != -1 && isBlankChar((char) c)) {
            c = get();
        }
        return c;
    }

    @Override
    public void ignore() {
        get();
    }

    @Override
    public boolean eof() {
        return pos >= text.length();
    }
}
