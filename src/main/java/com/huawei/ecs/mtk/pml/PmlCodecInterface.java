/*
 * Pairs writing an object to a PmlOutStream with reading it back from a PmlInStream.
 */
package com.huawei.ecs.mtk.pml;

/**
 * An object that writes itself to and reads itself from PML.
 */
public interface PmlCodecInterface {
    void encode(PmlOutStream out);

    void decode(PmlInStream in) throws CodecException;
}
