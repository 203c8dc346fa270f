/*
 * Base of the payload classes: it keeps the XML text and lets subclasses pull one element's text
 * or number out of it with a regular-expression search.
 */
package com.huawei.media.data;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The payload of a data conference message, read from its XML text (one element per field).
 */
public class ConfExtendMsg {
    private final String xml;

    public ConfExtendMsg(String xml) {
        // A null input becomes the empty string, so every lookup finds nothing instead of
        // throwing.
        this.xml = xml == null ? "" : xml;
    }

    protected String text(String name) {
        // The match is non-greedy and DOTALL, so it takes the first pair of tags even across line
        // breaks; the element text comes back raw, with entities left undecoded.
        Matcher matcher = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return matcher.find() ? matcher.group(1) : "";
    }

    protected long number(String name) {
        try {
            // trim lets " 42 " read as 42. Empty or non-numeric text falls to 0, so a real 0
            // cannot be told from an absent element.
            return Long.parseLong(text(name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
