package com.huawei.ecs.mtk.xml;

/**
 * The XML node exception.
 */
public class XmlCodecException extends Exception {
    /** The uid.*/
    private static final long serialVersionUID = 1L;
    /** The decode result.*/
    private Node.DecodeResults err_;

    /**
     * Initialize an empty instance.
     */
    public XmlCodecException() {
    }

    /**
     * Initialize by properties.
     * @param err The error result.
     * @param name The target variant name.
     */
    public XmlCodecException(Node.DecodeResults err, String name) {
        // The message takes the form "<err> at <name>"; a null err raises a NullPointerException
        // here.
        super(err.toString() + " at " + name);
        this.err_ = err;
    }

    /**
     * Read the error reason.
     * @return Returns the error result.
     */
    public Node.DecodeResults getErr() {
        // This is null when the no-argument constructor was used.
        return err_;
    }
}
