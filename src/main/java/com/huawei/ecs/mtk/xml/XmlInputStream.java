package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Input stream of a XML decoder.
 *
 * <p>XmlCodecInterface extracts data from this stream when decoding.
 *
 */
public class XmlInputStream implements Dumpable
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
     * Creates input XML stream from a Node.
     *
     * @param node reference to a valid XML node.
     */
    public XmlInputStream(Node node)
    {
        // The node is kept as given, and null is allowed; every lookup below then yields null and
        // each read returns its default value unchanged.
        this.node_ = node;
    }

    /**
     * Creates input XML stream from a string that contains a XML string.
     *
     * @param string reference to a valid XML string.
     * @throws XmlCodecException on error.
     */
    public XmlInputStream(String string) throws XmlCodecException
    {
        // Parse failures propagate as XmlCodecException, so this constructor never builds a stream
        // over a half-parsed tree.
        this.node_ = Node.parse(string);
    }

    ////////////////////////////////////////////////////////////
    // METHODS.
    ////////////////////////////////////////////////////////////
    /**
     * Parses string that contains a XML string.
     *
     * @param string reference to a valid XML string.
     * @return a reference to a XmlInputStream or null.
     */
    public static XmlInputStream parse(String string)
    {
        // Stays null when parsing throws, so callers must check the result instead of catching an
        // exception.
        XmlInputStream ret = null;

        // Catches every Exception, not just XmlCodecException, so any failure during construction
        // is logged and turned into a null return.
        try
        {
            ret = new XmlInputStream(string);
        }
        catch (Exception e)
        {
            // The whole input string is written to the error log next to the exception, so a large
            // document produces a large log entry.
            Logger.beginError()
                  .p(e)
                  .p("xml = ").p(string)
                  .end();
        }

        return ret;
    }

    /**
     * Gets the node of this stream.
     *
     * @return a reference to a Node.
     */
    public Node node()
    {
        return this.node_;
    }

    /**
     * Gets an Attr object by name from current node.
     *
     * @param name Name of the attribute.
     */
    public Attr getAttr(String name)
    {
        // A null node gives a null attribute, which the attr readers below treat as absent and
        // answer with their default value.
        return this.node() == null ? null : this.node().getAttr(name);
    }

    /**
     * Gets reference for a child Node.
     *
     * @param name name of a child node.
     */
    public Node getChild(String name)
    {
        // A null node gives a null child, which the field readers below treat as absent and answer
        // with their default value.
        return this.node() == null ? null : this.node().getChild(name);
    }

    /**
     * Gets children of current node by name.
     *
     * @param name name of a child node.
     */
    public Collection<Node> getChildren(String name)
    {
        // Returns null, not an empty collection, when the stream has no node.
        return this.node() == null ? null : this.node().getChildren(name);
    }

    /**
     * Gets content of current node.
     */
    public Content getContent()
    {
        // A null node gives null content, which the content readers below treat as absent and
        // answer with their default value.
        return this.node() == null ? null : this.node().getContent();
    }

    ////////////////////////////////////////////////////////////
    // DECODING INTERFACE.
    ////////////////////////////////////////////////////////////
    /**
     *
     * @see XmlCodecInterface
     */
    public void enter(Object reference, String dfltRoot)
    { }

    /**
     *
     * @see XmlCodecInterface
     */
    public void leave()
    { }

    /**
     * Extracts an attribute datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Boolean attr(int options, String name, Boolean value, String group) throws XmlCodecException
    {
        // The options and group arguments are not consulted; only the attribute name selects what
        // is read.
        Attr attr = this.getAttr(name);
        // A missing attribute returns the caller's value untouched, so that value acts as the
        // default; a present one is converted by Attr.read, which may throw XmlCodecException.
        return (attr != null) ? attr.read(value) : value;
    }

    /**
     * Extracts an attribute datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Character attr(int options, String name, Character value, String group) throws XmlCodecException
    {
        Attr attr = this.getAttr(name);
        return (attr != null) ? attr.read(value) : value;
    }

    /**
     * Extracts an attribute datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Byte attr(int options, String name, Byte value, String group) throws XmlCodecException
    {
        Attr attr = this.getAttr(name);
        return (attr != null) ? attr.read(value) : value;
    }

    /**
     * Extracts an attribute datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Short attr(int options, String name, Short value, String group) throws XmlCodecException
    {
        Attr attr = this.getAttr(name);
        return (attr != null) ? attr.read(value) : value;
    }

    /**
     * Extracts an attribute datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Integer attr(int options, String name, Integer value, String group) throws XmlCodecException
    {
        Attr attr = this.getAttr(name);
        return (attr != null) ? attr.read(value) : value;
    }

    /**
     * Extracts an attribute datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Long attr(int options, String name, Long value, String group) throws XmlCodecException
    {
        Attr attr = this.getAttr(name);
        return (attr != null) ? attr.read(value) : value;
    }

    /**
     * Extracts an attribute datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Float attr(int options, String name, Float value, String group) throws XmlCodecException
    {
        Attr attr = this.getAttr(name);
        return (attr != null) ? attr.read(value) : value;
    }

    /**
     * Extracts an attribute datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Double attr(int options, String name, Double value, String group) throws XmlCodecException
    {
        Attr attr = this.getAttr(name);
        return (attr != null) ? attr.read(value) : value;
    }

    /**
     * Extracts an attribute datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public String attr(int options, String name, String value, String group) throws XmlCodecException
    {
        Attr attr = this.getAttr(name);
        return (attr != null) ? attr.read(value) : value;
    }

    /**
     * Extracts an attribute datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public byte[] attr(int options, String name, byte[] value, String group) throws XmlCodecException
    {
        Attr attr = this.getAttr(name);
        return (attr != null) ? attr.read(value) : value;
    }

    /**
     * Extracts a field datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Boolean field(int options, String name, Boolean value, String group) throws XmlCodecException
    {
        // Looks up a direct child element by name, so a field is an element while an attr is an
        // attribute of the current node.
        Node node = this.getChild(name);
        // A missing child returns the caller's value as the default; Node.read does the conversion
        // and may throw XmlCodecException.
        return (node != null) ? node.read(value) : value;
    }

    /**
     * Extracts a field datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Character field(int options, String name, Character value, String group) throws XmlCodecException
    {
        Node node = this.getChild(name);
        return (node != null) ? node.read(value) : value;
    }

    /**
     * Extracts a field datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Byte field(int options, String name, Byte value, String group) throws XmlCodecException
    {
        Node node = this.getChild(name);
        return (node != null) ? node.read(value) : value;
    }

    /**
     * Extracts a field datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Short field(int options, String name, Short value, String group) throws XmlCodecException
    {
        Node node = this.getChild(name);
        return (node != null) ? node.read(value) : value;
    }

    /**
     * Extracts a field datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Integer field(int options, String name, Integer value, String group) throws XmlCodecException
    {
        Node node = this.getChild(name);
        return (node != null) ? node.read(value) : value;
    }

    /**
     * Extracts a field datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Long field(int options, String name, Long value, String group) throws XmlCodecException
    {
        Node node = this.getChild(name);
        return (node != null) ? node.read(value) : value;
    }

    /**
     * Extracts a field datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Float field(int options, String name, Float value, String group) throws XmlCodecException
    {
        Node node = this.getChild(name);
        return (node != null) ? node.read(value) : value;
    }

    /**
     * Extracts a field datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Double field(int options, String name, Double value, String group) throws XmlCodecException
    {
        Node node = this.getChild(name);
        return (node != null) ? node.read(value) : value;
    }

    /**
     * Extracts a field datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public String field(int options, String name, String value, String group) throws XmlCodecException
    {
        Node node = this.getChild(name);
        return (node != null) ? node.read(value) : value;
    }

    /**
     * Extracts a field datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public byte[] field(int options, String name, byte[] value, String group) throws XmlCodecException
    {
        Node node = this.getChild(name);
        return (node != null) ? node.read(value) : value;
    }

    /**
     * Extracts a field as XmlCodecInterface by T, a reference of a XmlCodecInterface derived class.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @param value object to hold the XmlCodecInterface datum.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public XmlCodecInterface field(int options, String name, XmlCodecInterface value, String group,
    Class<? extends XmlCodecInterface> type) throws XmlCodecException
    {
        // For nested codec objects the type is handed to Node.read alongside the value, so the
        // child is decoded into an instance of that type.
        Node node = this.getChild(name);
        // An absent child leaves the caller's object as it was, with no new instance created.
        return (node != null) ? node.<XmlCodecInterface>read(value, type) : value;
    }

    /**
     * Extracts a collection from the children of a wrapper node.
     *
     * @param options options to manage the attribute
     * @param name datum name and it's name in XML.
     * @param collection collection to extract attribute(s).
     * @return collection of Ts, perhaps empty.
     * @throws XmlCodecException on error.
     */
    public <T> Collection<T> field(int options, String name, Collection<T> collection, 
    String group, String item, Class<T> type) throws XmlCodecException
    {
        // The child named here is a wrapper element; each of its children becomes one item,
        // whatever that child's name, so the item argument is not used for matching.
        Node node = this.getChild(name);
        // Without the wrapper the caller's collection comes back unchanged, neither cleared nor
        // replaced.
        return (node != null) ? XmlInputStream.input(node.children(), collection, type) : collection;
    }

    /**
     * list without wrapper equivalent.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @param collection collection to extract attribute(s).
     * @return collection of Ts, perhaps empty.
     * @throws XmlCodecException on error.
     */
    public <T> Collection<T> field_list(int options, String name, Collection<T> collection, 
    String item, Class<T> type) throws XmlCodecException
    {
        // This reads the current node itself, not a child; its repeated children named by name are
        // the items, with no wrapper element.
        Node node = this.node();
        return (node != null) ? XmlInputStream.input(node.getChildren(name), collection, type) : collection;
    }

    /**
     * Inputs a collection of child nodes as elements.
     *
     * @param nodes collections of child nodes.
     * @param collection collection of Ts, perhaps empty.
     * @return collection of Ts, perhaps empty.
     * @throws XmlCodecException on error.
     */
    private static <T> Collection<T>input(Collection<Node> nodes, Collection<T> collection, 
    Class<T> type) throws XmlCodecException
    {
        // Null or empty input leaves the collection untouched and may return null, so an empty XML
        // list never wipes data the caller already holds.
        if (nodes != null && !nodes.isEmpty())
        {
            // A new ArrayList is made only when there is something to add, so a null collection
            // stays null when no nodes match.
            if (collection == null)
                collection = new ArrayList<T>();
            else  // Clears old collection in order to load from stream.
                collection.clear();

            // Items are read with a null default, so each element is built from its node alone;
            // order follows the order the nodes are iterated.
            for (Node node : nodes)
                collection.add(node.<T>read(null, type));
        }

        return collection;
    }

    /**
     * Extracts a field.attr datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Boolean field_attr(int options, String name, String attr, Boolean value, String group) throws XmlCodecException
    {
        // Missing either the child element or its attribute yields the caller's value as the
        // default.
        Attr attr2 = this.getChildAttr(name, attr);
        return (attr2 != null) ? attr2.read(value) : value;
    }

    /**
     * Extracts a field.attr datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Character field_attr(int options, String name, String attr, Character value, String group) throws XmlCodecException
    {
        Attr attr2 = this.getChildAttr(name, attr);
        return (attr2 != null) ? attr2.read(value) : value;
    }

    /**
     * Extracts a field.attr datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Byte field_attr(int options, String name, String attr, Byte value, String group) throws XmlCodecException
    {
        Attr attr2 = this.getChildAttr(name, attr);
        return (attr2 != null) ? attr2.read(value) : value;
    }

    /**
     * Extracts a field.attr datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Short field_attr(int options, String name, String attr, Short value, String group) throws XmlCodecException
    {
        Attr attr2 = this.getChildAttr(name, attr);
        return (attr2 != null) ? attr2.read(value) : value;
    }

    /**
     * Extracts a field.attr datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Integer field_attr(int options, String name, String attr, Integer value, String group) throws XmlCodecException
    {
        Attr attr2 = this.getChildAttr(name, attr);
        return (attr2 != null) ? attr2.read(value) : value;
    }

    /**
     * Extracts a field.attr datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Long field_attr(int options, String name, String attr, Long value, String group) throws XmlCodecException
    {
        Attr attr2 = this.getChildAttr(name, attr);
        return (attr2 != null) ? attr2.read(value) : value;
    }

    /**
     * Extracts a field.attr datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Float field_attr(int options, String name, String attr, Float value, String group) throws XmlCodecException
    {
        Attr attr2 = this.getChildAttr(name, attr);
        return (attr2 != null) ? attr2.read(value) : value;
    }

    /**
     * Extracts a field.attr datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Double field_attr(int options, String name, String attr, Double value, String group) throws XmlCodecException
    {
        Attr attr2 = this.getChildAttr(name, attr);
        return (attr2 != null) ? attr2.read(value) : value;
    }

    /**
     * Extracts a field.attr datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public String field_attr(int options, String name, String attr, String value, String group) throws XmlCodecException
    {
        Attr attr2 = this.getChildAttr(name, attr);
        return (attr2 != null) ? attr2.read(value) : value;
    }

    /**
     * Extracts a field.attr datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public byte[] field_attr(int options, String name, String attr, byte[] value, String group) throws XmlCodecException
    {
        Attr attr2 = this.getChildAttr(name, attr);
        return (attr2 != null) ? attr2.read(value) : value;
    }

    /**
     * Extracts an Attr object datum for "field.attr" pattern.
     *
     * @param name name of the child.
     * @param attr name of the attribute.
     * @return the datum if success or null.
     */
    private Attr getChildAttr(String name, String attr)
    {
        // Only the first child found by getChild is consulted when several share the name.
        Node child = this.getChild(name);
        return (child != null) ? child.getAttr(attr) : null;
    }

    /**
     * Extracts a content datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Boolean content(int options, String name, Boolean value, String group) throws XmlCodecException
    {
        // The name argument is ignored; content always comes from the current node's own text.
        Content content = this.getContent();
        return (content != null) ? content.read(value) : value;
    }

    /**
     * Extracts a content datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Character content(int options, String name, Character value, String group) throws XmlCodecException
    {
        Content content = this.getContent();
        return (content != null) ? content.read(value) : value;
    }

    /**
     * Extracts a content datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Byte content(int options, String name, Byte value, String group) throws XmlCodecException
    {
        Content content = this.getContent();
        return (content != null) ? content.read(value) : value;
    }

    /**
     * Extracts a content datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Short content(int options, String name, Short value, String group) throws XmlCodecException
    {
        Content content = this.getContent();
        return (content != null) ? content.read(value) : value;
    }

    /**
     * Extracts a content datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Integer content(int options, String name, Integer value, String group) throws XmlCodecException
    {
        Content content = this.getContent();
        return (content != null) ? content.read(value) : value;
    }

    /**
     * Extracts a content datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Long content(int options, String name, Long value, String group) throws XmlCodecException
    {
        Content content = this.getContent();
        return (content != null) ? content.read(value) : value;
    }

    /**
     * Extracts a content datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Float content(int options, String name, Float value, String group) throws XmlCodecException
    {
        Content content = this.getContent();
        return (content != null) ? content.read(value) : value;
    }

    /**
     * Extracts a content datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public Double content(int options, String name, Double value, String group) throws XmlCodecException
    {
        Content content = this.getContent();
        return (content != null) ? content.read(value) : value;
    }

    /**
     * Extracts a content datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public String content(int options, String name, String value, String group) throws XmlCodecException
    {
        Content content = this.getContent();
        return (content != null) ? content.read(value) : value;
    }

    /**
     * Extracts a content datum.
     *
     * @param options options to manage the attribute.
     * @param name datum name and it's name in XML.
     * @return the datum if success or it's default value.
     * @throws XmlCodecException on error.
     */
    public byte[] content(int options, String name, byte[] value, String group) throws XmlCodecException
    {
        Content content = this.getContent();
        return (content != null) ? content.read(value) : value;
    }


    ///////////////////////////////////////////////////////////
    // DECODE.
    ///////////////////////////////////////////////////////////
    /**
     * Extracts by an explicitly interface.
     *
     * @param object reference to a XmlCodecInterface derived class.
     * @return the decoded object, or the given one if it could not be created.
     */
    @SuppressWarnings("unchecked")
    public <T extends XmlCodecInterface> T read(T object, Class<T> type)
    {
        // With a null object or type nothing is decoded and the argument is returned as given.
        if (object != null && type != null)
        {
            try
            {
                // createObject may return a different instance, so the reassignment is needed
                // before decode fills it from this stream.
                object = (T)NodeBase.<T>createObject(object, type);
                object.decode(this);
            }
            catch (Exception e)
            {
                // Exceptions from creating or decoding are logged and swallowed; the caller then
                // gets the object as it stood when the failure happened.
                Logger.beginError()
                      .p(e)
                      .end();
            }
        }

        return object;
    }

    ///////////////////////////////////////////////////////////
    // STRING METHODS.
    ///////////////////////////////////////////////////////////
    /**
     * Encodes the stream in a XML with one configuration.
     *
     * @param mixed encoding options.
     * @param indent number of blanks to use in indentation.
     * @return the stream in a XML format.
     */
    public String encode(int mixed, int indent)
    {
        // Unlike the lookup methods, this does not check for a null node and throws
        // NullPointerException when the stream was built from null.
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
        // toString yields the formatted XML, so printing a stream serializes the whole tree each
        // time.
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
        // Mode 3 is passed as the encoding option, with the dumper's depth used as the
        // indentation.
        if (dumper != null)
            dumper.raw(this.encode(3, dumper.deep()));
    }
}
