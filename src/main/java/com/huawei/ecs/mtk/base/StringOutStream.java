/*
 * Collects text in a StringBuilder; p and nl return this, so calls chain from begin() to end().
 */
package com.huawei.ecs.mtk.base;

/**
 * Builds a text piece by piece: p() appends, nl() starts a new line, end() gives the text.
 */
public class StringOutStream {
    private final StringBuilder builder = new StringBuilder();

    public static StringOutStream begin() {
        return new StringOutStream();
    }

    public StringOutStream p(Object value) {
        // StringBuilder.append(Object) writes a null value as the text "null".
        builder.append(value);
        return this;
    }

    public StringOutStream nl() {
        builder.append('\n');
        return this;
    }

    public String end() {
        // Leaves the builder as it is, so later calls keep appending to the same text.
        return builder.toString();
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
