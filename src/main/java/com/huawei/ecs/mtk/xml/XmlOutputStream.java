package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.util.Util;

import java.util.Collection;

/**
 * Put attributes into a XML node.
 *
 */
public class XmlOutputStream implements Dumpable
{
    ////////////////////////////////////////////////////////////
    // INSTANCE VARIABLE.
    ////////////////////////////////////////////////////////////
    /**
     * Reference to a XML node.
     */
    private Node node_;

    ////////////////////////////////////////////////////////////
    // CONSTRUCTORS.
    ////////////////////////////////////////////////////////////
    /**
     * Creates an empty output stream.
     */
    public XmlOutputStream()
    {
        // Every constructor except the one taking a Node starts from a fresh node, so a new stream
        // never shares a tree with another.
        this.node_ = new Node();
    }

    /**
     * Creates an empty output stream with the given dumping mode.
     *
     * @param dumping dumping mode.
     */
    public XmlOutputStream(int dumping)
    {
        this.node_ = new Node();
        // The dumping mode is set on the root node, where the dumping() and dumpingLog() checks
        // read it.
        this.node_.dumping(dumping);
    }

    /**
     * Creates an output stream linked with a new root node.
     *
     * @param name name of the new root.
     */
    public XmlOutputStream(String name)
    {
        this.node_ = new Node(name);
    }

    /**
     * Creates an output stream linked with an existed a XML node.
     *
     * @param node reference to a XML node.
     */
    public XmlOutputStream(Node node)
    {
        // The given node is kept and written into directly, so it may already hold content; a null
        // node is replaced lazily by node().
        this.node_ = node;
    }

    ////////////////////////////////////////////////////////////
    // METHODS.
    ////////////////////////////////////////////////////////////
    /**
     * Gets the node of this stream.
     *
     * @return a reference to a Node.
     */
    public Node node()
    {
        // Lazy creation means node() never returns null, even when the stream was built from a
        // null Node.
        if (this.node_ == null)
            this.node_ = new Node();

        return this.node_;
    }

    /**
     * Checks if encode datum in a dumping configuration.
     *
     * @return true or false.
     */
    public boolean dumping()
    {
        // Mode 1 makes every writer emit placeholder values in place of nulls, so the output shows
        // all fields.
        return this.node().dumping() == 1;
    }

    /**
     * Checks if encode datum in a dumping log configuration.
     *
     * @return true or false.
     */
    public boolean dumpingLog()
    {
        // Mode 3 enables masking: the protect overloads write a size marker from
        // Node.protectedString instead of the value.
        return this.node().dumping() == 3;
    }

    /**
     * Sets the type of stream.
     *
     * @param dumping dumping mode.
     */
    public void dumping(int dumping)
    {
        this.node().dumping(dumping);
    }

    /**
     * Gets an Attr object from current node.
     *
     * @param name Name of the attribute.
     */
    public Attr attr(String name)
    {
        return this.node().attr(name);
    }

    /**
     * Gets an child node.
     *
     * @param name Name of the child node.
     */
    public Node child(String name)
    {
        return this.node().child(name);
    }

    ////////////////////////////////////////////////////////////
    // ENTER / LEAVE.
    ////////////////////////////////////////////////////////////
    /**
     * XmlCodecInterface entering datum formatting.
     *
     * @param reference pointer to the object being analized.
     * @param dfltRoot name hint to this datum.
     */
    public void enter(Object reference, String dfltRoot)
    {
        // Uses node_ directly rather than node(), so this throws when the stream was built from a
        // null Node and node() has not been called since.
        if (   dfltRoot != null
            && dfltRoot.length() != 0
            && this.node_.nameIsEmpty()
           )
            this.node_.setName(dfltRoot);
    }

    /**
     * XmlCodecInterface leaving datum formatting.
     */
    public void leave()
    { }

    /////////////////////////////////////////////////////////////
    // ATTRIBUTE.
    /////////////////////////////////////////////////////////////
    /**
     * Puts a boolean attribute.
     *
     * @param options options to manage the attribute.
     * @param name Name of the attribute.
     * @param value value associated with the attribute.
     */
    public void attr(int options, String name, Boolean value, String group)
    {
        // In dumping mode a null is replaced by a neutral default so the attribute still appears;
        // otherwise a null writes nothing.
        if (value == null && this.dumping())
            value = false;

        if (value != null)
            this.attr(name).write(value);
    }

    /**
     * Puts an charcode attribute.
     * 
     * @param options options to manage the attribute.
     * @param name Name of the attribute.
     * @param value value associated with the attribute.
     */
    public void attr(int options, String name, Character value, String group)
    {
        if (value == null && this.dumping())
            value = Character.valueOf(' ');

        if (value != null)
            this.attr(name).write(value);
    }

    /**
     * Puts a byte attribute.
     * 
     * @param options options to manage the attribute.
     * @param name Name of the attribute.
     * @param value value associated with the attribute.
     */
    public void attr(int options, String name, Byte value, String group)
    {
        if (value == null && this.dumping())
            value = Byte.valueOf((byte)0);

        if (value != null)
            this.attr(name).write(value);
    }

    /**
     * Puts a short attribute.
     * 
     * @param options options to manage the attribute.
     * @param name Name of the attribute.
     * @param value value associated with the attribute.
     */
    public void attr(int options, String name, Short value, String group)
    {
        if (value == null && this.dumping())
            value = Short.valueOf((short)0);

        if (value != null)
            this.attr(name).write(value);
    }

    /**
     * Puts an integer attribute.
     *
     * @param options options to manage the attribute.
     * @param name Name of the attribute.
     * @param value value associated with the attribute.
     */
    public void attr(int options, String name, Integer value, String group)
    {
        if (value == null && this.dumping())
            value = Integer.valueOf(0);

        if (value != null)
            this.attr(name).write(value);
    }

    /**
     * Puts a long attribute.
     *
     * @param options options to manage the attribute.
     * @param name Name of the attribute.
     * @param value value associated with the attribute.
     */
    public void attr(int options, String name, Long value, String group)
    {
        if (value == null && this.dumping())
            value = Long.valueOf(0);

        if (value != null)
            this.attr(name).write(value);
    }

    /**
     * Puts a floating point attribute.
     *
     * @param options options to manage the attribute.
     * @param name Name of the attribute.
     * @param value value associated with the attribute.
     */
    public void attr(int options, String name, Float value, String group)
    {
        if (value == null && this.dumping())
            value = Float.valueOf(0.0f);

        if (value != null)
            this.attr(name).write(value);
    }

    /**
     * Puts a floating point attribute.
     *
     * @param options options to manage the attribute.
     * @param name Name of the attribute.
     * @param value value associated with the attribute.
     */
    public void attr(int options, String name, Double value, String group)
    {
        // The float literal 0.0f is widened, so the default is exactly 0.0.
        if (value == null && this.dumping())
            value = Double.valueOf(0.0f);

        if (value != null)
            this.attr(name).write(value);
    }

    /**
     * Puts a string attribute.
     *
     * @param options options to manage the attribute.
     * @param name Name of the attribute.
     * @param value value associated with the attribute.
     */
    public void attr(int options, String name, String value, String group)
    {
        if (value == null && this.dumping())
            value = "";

        if (value != null)
            this.attr(name).write(value);
    }

    /**
     * Puts a string attribute.
     *
     * @param options options to manage the attribute.
     * @param name Name of the attribute.
     * @param value value associated with the attribute.
     */
    public void attr(int options, String name, String value, String group, boolean protect)
    {
        // Masking applies only in mode 3 with protect set and a non-null value; every other case
        // falls back to the plain string writer and its null rule.
        if (this.dumpingLog() && protect && value != null)
            this.attr(name).write(Node.protectedString(Util.size(value)));
        else
            this.attr(options, name, value, group);
    }

    /**
     * Puts a binary attribute.
     *
     * @param options options to manage the attribute.
     * @param name Name of the attribute.
     * @param value value associated with the attribute.
     */
    public void attr(int options, String name, byte[] value, String group)
    {
        if (value == null && this.dumping())
            value = new byte[0];

        if (value != null)
            this.attr(name).write(value);
    }

    /**
     * Puts a binary attribute.
     *
     * @param options options to manage the attribute.
     * @param name Name of the attribute.
     * @param value value associated with the attribute.
     */
    public void attr(int options, String name, byte[] value, String group, boolean protect)
    {
        if (this.dumpingLog() && protect && value != null)
            this.attr(name).write(Node.protectedString(Util.size(value)));
        else
            this.attr(options, name, value, group);
    }

    /////////////////////////////////////////////////////////////
    // FIELD.
    /////////////////////////////////////////////////////////////
    /**
     * Puts a boolean element.
     *
     * @param options options to manage the attribute.
     * @param name name of the child element.
     * @param value value to store as child content.
     */
    public void field(int options, String name, Boolean value, String group)
    {
        // Fields follow the same null rule as attributes, but they are written as child elements.
        if (value == null && this.dumping())
            value = false;

        if (value != null)
            this.child(name).write(value);
    }

    /**
     * Puts an charcode element.
     * 
     * @param options options to manage the attribute.
     * @param name name of the child element.
     * @param value value to store as child content.
     */
    public void field(int options, String name, Character value, String group)
    {
        if (value == null && this.dumping())
            value = ' ';

        if (value != null)
            this.child(name).write(value);
    }

    /**
     * Puts a byte element.
     * 
     * @param options options to manage the attribute.
     * @param name name of the child element.
     * @param value value to store as child content.
     */
    public void field(int options, String name, Byte value, String group)
    {
        if (value == null && this.dumping())
            value = Byte.valueOf((byte)0);

        if (value != null)
            this.child(name).write(value);
    }

    /**
     * Puts a short element.
     * 
     * @param options options to manage the attribute.
     * @param name name of the child element.
     * @param value value to store as child content.
     */
    public void field(int options, String name, Short value, String group)
    {
        if (value == null && this.dumping())
            value = Short.valueOf((short)0);

        if (value != null)
            this.child(name).write(value);
    }

    /**
     * Puts an integer element.
     *
     * @param options options to manage the attribute.
     * @param name name of the child element.
     * @param value value to store as child content.
     */
    public void field(int options, String name, Integer value, String group)
    {
        if (value == null && this.dumping())
            value = Integer.valueOf(0);

        if (value != null)
            this.child(name).write(value);
    }

    /**
     * Puts a long element.
     *
     * @param options options to manage the attribute.
     * @param name name of the child element.
     * @param value value to store as child content.
     */
    public void field(int options, String name, Long value, String group)
    {
        if (value == null && this.dumping())
            value = Long.valueOf(0);

        if (value != null)
            this.child(name).write(value);
    }

    /**
     * Puts a floating point element.
     *
     * @param options options to manage the attribute.
     * @param name name of the child element.
     * @param value value to store as child content.
     */
    public void field(int options, String name, Float value, String group)
    {
        if (value == null && this.dumping())
            value = Float.valueOf(0.0f);

        if (value != null)
            this.child(name).write(value);
    }

    /**
     * Puts a floating point element.
     *
     * @param options options to manage the attribute.
     * @param name name of the child element.
     * @param value value to store as child content.
     */
    public void field(int options, String name, Double value, String group)
    {
        if (value == null && this.dumping())
            value = Double.valueOf(0.0f);

        if (value != null)
            this.child(name).write(value);
    }

    /**
     * Puts a string element.
     *
     * @param options options to manage the attribute.
     * @param name name of the child element.
     * @param value value to store as child content.
     */
    public void field(int options, String name, String value, String group)
    {
        if (value == null && this.dumping())
            value = "";

        if (value != null)
            this.child(name).write(value);
    }

    /**
     * Puts a string element.
     *
     * @param options options to manage the attribute.
     * @param name name of the child element.
     * @param value value to store as child content.
     */
    public void field(int options, String name, String value, String group, boolean protect)
    {
        if (this.dumpingLog() && protect && value != null)
            this.child(name).write(Node.protectedString(Util.size(value)));
        else
            this.field(options, name, value, group);
    }

    /**
     * Puts a binary element.
     *
     * @param options options to manage the attribute.
     * @param name name of the child element.
     * @param value value to store as child content.
     */
    public void field(int options, String name, byte[] value, String group)
    {
        if (value == null && this.dumping())
            value = new byte[0];

        if (value != null)
            this.child(name).write(value);
    }

    /**
     * Puts a binary element.
     *
     * @param options options to manage the attribute.
     * @param name name of the child element.
     * @param value value to store as child content.
     */
    public void field(int options, String name, byte[] value, String group, boolean protect)
    {
        if (this.dumpingLog() && protect && value != null)
            this.child(name).write(Node.protectedString(Util.size(value)));
        else
            this.field(options, name, value, group);
    }

    /**
     * Puts a XmlCodecInterface derived element.
     *
     * @param options options to manage the attribute.
     * @param name name of the child element.
     * @param value value to store as child content.
     */
    public <T extends XmlCodecInterface> void field(int options, String name, T value,
    String group, Class<? extends T> type)
    {
        // In dumping mode a null nested object is replaced by a fresh instance from createObject
        // so its structure still shows.
        if (this.dumping() && value == null)
            value = Node.<T>createObject(value, type);

        if (value != null)
            this.child(name).write(value);
    }

    /**
     * Puts a collection as the children of a wrapper child node.
     *
     * @param options options to manage the attribute.
     * @param name name of the wrapper node.
     * @param collection collection to take elements.
     * @param item name of the node of each collection item.
     */
    public <T>void field(int options, String name, Collection<T> collection, String group,
    String item, Class<? extends T> type)
    {
        // A null collection in dumping mode still creates the wrapper child; write then clears its
        // earlier children.
        if (collection != null || this.dumping())
            XmlOutputStream.write(this.child(name), collection, item, type);
    }

    /**
     * Puts a collection as a sequence of nodes without wrapper.
     *
     * @param options options to manage the attribute.
     * @param name name of the node of each collection item.
     * @param collection collection to take elements.
     */
    public <T>void field_list(int options, String name, Collection<T> collection, String group, Class<? extends T> type)
    {
        // Items are appended straight onto the current node, so calling this twice gives
        // duplicates, unlike the wrapper form, which clears first.
        if (collection != null || this.dumping())
            XmlOutputStream.append(this.node(), collection, name, type);
    }

    /////////////////////////////////////////////////////////////
    // FIELD_ATTR.
    /////////////////////////////////////////////////////////////
    /**
     * Puts a string attribute of a child element.
     *
     * @param options options to manage the attribute.
     * @param name name of the child element.
     * @param attr name of the attribute.
     * @param value value to store as attribute.
     */
    public void field_attr(int options, String name, String attr, String value, String group, boolean protect)
    {
        // Unlike the plain attr writers, this path may write a null value when dumping; how write
        // handles null depends on Attr.
        if (this.dumpingLog() && protect && value != null)
            this.child(name).attr(attr).write(Node.protectedString(Util.size(value)));
        else
            if (value != null || this.dumping())
                this.child(name).attr(attr).write(value);
    }

    /**
     * Puts a binary attribute of a child element.
     *
     * @param options options to manage the attribute.
     * @param name name of the child element.
     * @param attr name of the attribute.
     * @param value value to store as attribute.
     */
    public void field_attr(int options, String name, String attr, byte[] value, String group, boolean protect)
    {
        if (this.dumpingLog() && protect && value != null)
            this.child(name).attr(attr).write(Node.protectedString(Util.size(value)));
        else
            if (value != null)
                this.child(name).attr(attr).write(value);
    }

    /////////////////////////////////////////////////////////////
    // CONTENT.
    /////////////////////////////////////////////////////////////
    /**
     * Puts an object as content of current node.
     *
     * @param options options to manage the attribute.
     * @param name this parameter is ignored. This method writes in the current node.
     * @param value value to put in the content.
     */
    public <T>void content(int options, String name, T value, String group)
    {
        // A null value is passed on to Node.write in dumping mode, with no placeholder put in its
        // place.
        if (value != null || this.dumping())
            this.node().<T>write(value);
    }

    /**
     * Puts a string as content of current node.
     *
     * @param options options to manage the attribute.
     * @param name this parameter is ignored. This method writes in the current node.
     * @param value value to put in the content.
     */
    public void content(int options, String name, String value, String group, boolean protect)
    {
        if (this.dumpingLog() && protect && value != null)
            this.node().write(Node.protectedString(Util.size(value)));
        else
            if (value != null || this.dumping())
                if (value != null)
                    this.node().write(value);
    }

    /**
     * Puts a binary data as content of current node.
     *
     * @param options options to manage the attribute.
     * @param name this parameter is ignored. This method writes in the current node.
     * @param value value to put in the content.
     */
    public void content(int options, String name, byte[] value, String group, boolean protect)
    {
        if (this.dumpingLog() && protect && value != null)
            this.node().write(Node.protectedString(Util.size(value)));
        else
            if (value != null)
                this.node().write(value);
    }

    /**
     * Writes a collection as the children of a node, replacing the old children.
     *
     * @param node reference to a XML node.
     * @param collection collection to take elements.
     * @param name name of the node of each element.
     */
    private static<T>void write(Node node, Collection<T> collection, String name,
    Class<? extends T> type)
    {
        // Clearing first makes the wrapper hold exactly the current collection when encoding
        // repeats over the same node.
        node.clearChildren();
        XmlOutputStream.append(node, collection, name, type);
    }

    /**
     * Appends elements to a node.
     *
     * @param node reference to a XML node.
     * @param collection collection to take elements.
     * @param name name of the node of each element.
     */
    private static<T>void append(Node node, Collection<T> collection, String name,
    Class<? extends T> type)
    {
        if (collection != null)
        {
            for (T item : collection)
            {
                Node data = new Node(name);
                // Each item node inherits its parent's dumping mode, so nested writers apply the
                // same null and masking rules.
                data.dumping(node.dumping());
                data.<T>write(item);
                node.addChild(data);
            }
        }
        else if (node.dumping() == 1)
        {
            Node data = new Node(name);
            data.dumping(node.dumping());
            data.<T>write(NodeBase.<T>createObject(null, type));
            // The same placeholder node is added twice, so the parent ends up with two entries
            // referencing one node.
            node.addChild(data);
            node.addChild(data);
        }
    }

    ///////////////////////////////////////////////////////////
    // ENCODE.
    ///////////////////////////////////////////////////////////
    public void write(XmlCodecInterface object)
    {
        // The object encodes itself through this stream's attr and field calls; a null object
        // leaves the tree unchanged.
        if (object != null)
            object.encode(this);
    }

    ////////////////////////////////////////////////////////////
    // STRING METHODS.
    ////////////////////////////////////////////////////////////
    /**
     * Encodes the stream in a XML with one configuration.
     *
     * @param mixed encoding options.
     * @param indent number of blanks to use in indentation.
     * @return the stream in a XML format.
     */
    public String encode(int mixed, int indent)
    {
        return this.node().encode(mixed, indent);
    }

    /**
     * Encodes the stream in a XML with default configuration.
     *
     * @return the stream in a XML format.
     */
    public String toXml()
    {
        return this.node().toXml();
    }

    /**
     * Encodes the stream in a formatted XML.
     *
     * @return the stream in a XML format.
     */
    public String toFormatted()
    {
        return this.node().toFormatted();
    }

    /**
     * Formats this stream in a XML string.
     *
     * @return stream in XML format.
     */
    @Override
    public String toString()
    {
        return this.toFormatted();
    }

    /**
     * Dumps the stream.
     *
     * @param dumper reference to the dumper.
     */
    @Override
    public void dump(Dumper dumper)
    {
        if (dumper != null)
            dumper.raw(this.encode(3, dumper.deep()));
    }
}
