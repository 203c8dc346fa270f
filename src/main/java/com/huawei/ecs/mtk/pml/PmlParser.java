/*
 * Static entry points that run a PmlParserBase over text or a character stream and return the Unit
 * it fills. A failed parse is turned into a CodecException.
 */
package com.huawei.ecs.mtk.pml;

import com.huawei.ecs.mtk.base.InStreamInterface;
import com.huawei.ecs.mtk.pml.ntv.Unit;

/**
 * Reads PML text into units: one unit ("name(value)"), or a list of units as the children of a nameless unit.
 */
public final class PmlParser {
    /**
     * Private, so the class is used only through its static methods.
     */
    private PmlParser() {
    }

    public static Unit from(String pml) throws CodecException {
        Unit unit = new Unit();
        // A fresh Unit is filled in place, and parsing starts at a unit's name.
        if (!new PmlParserBase(unit, PmlParserBase.ParsingState.ParsingName).doParser(pml)) {
            throw new CodecException("invalid pml");
        }
        return unit;
    }

    public static Unit from(InStreamInterface isi) throws CodecException {
        Unit unit = new Unit();
        if (!new PmlParserBase(unit, PmlParserBase.ParsingState.ParsingName).doParser(isi)) {
            throw new CodecException("invalid pml");
        }
        return unit;
    }

    public static Unit fromList(String text) throws CodecException {
        Unit unit = new Unit();
        // PML.VALUE_RIGHT_TAG is appended and parsing starts in the value state, so a bare list is
        // read as the value of the nameless unit.
        if (!new PmlParserBase(unit, PmlParserBase.ParsingState.ParsingValue).doParser(text + PML.VALUE_RIGHT_TAG)) {
            throw new CodecException("invalid pml list");
        }
        return unit;
    }
}
