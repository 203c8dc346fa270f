/*
 * Contract for reading characters one at a time, as CharInStream does over a string.
 */
package com.huawei.ecs.mtk.base;

/**
 * A stream of characters read one at a time; -1 marks the end.
 */
public interface InStreamInterface {
    /** Takes the next character. */
    int get();

    /** The next character, not taken. */
    int peek();

    /** Gives back the character just taken. */
    void putback(int c);

    /** Steps back one character. */
    void unget();

    /** Takes blanks and then the next character, which it returns. */
    int skip_blank();

    /** Takes one character. */
    void ignore();

    /**
     * True once nothing is left to take.
     */
    boolean eof();
}
