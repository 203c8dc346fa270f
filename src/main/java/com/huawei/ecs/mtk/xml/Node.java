/*
 * Holds an XML element as a tree: a name, attributes kept in insertion order with a name index,
 * children kept in order plus a map grouping same-named children, text content, and a next_ link
 * to following sibling elements. Builders such as attr and child look up by name and create and
 * attach a node on a miss. encode walks the tree through encode_i, and only the top call also
 * writes the next_ chain. Parsing goes from parse or decode into decodeNode, which calls
 * decodeTag, decodeAttrs, then either nested decodeNode calls or decodeContent, with skipBlank
 * between steps. Errors surface as XmlCodecException carrying a DecodeResults code and a dump of
 * the unread data. Collections are created lazily, so every size and emptiness check treats null
 * the same as empty.
 */
package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.DataDumper;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/********************************************************
 *  XML节点定义.创建和解析XML.
 * 主要包括3个集合：
 * 属性列表和属性索引表.
 * 子节点列表和子节点索引表，同名子节点放在同一个列表中.
 * 内容/值.可以提供兄弟节点（同层次的节点）.
 */
public class Node extends NodeBase implements Dumpable{
    /* 同层的下一个节点. */
    private Node next_;
    
    /* 元组名 */
    private String name_;
    
    /* 属性列表 */
    private List<Attr> attrList_;
    
    /* 属性表 */
    private Map<String, Attr> attrMap_;
    
    /* 子节点列表 */
    private List<Node> nodeList_;
    
    /* 子节点表 */
    private Map<String, ArrayList<Node>> nodeMap_;
    
    /* 内容/值 */
    private Content content_;
    
    /**构造函数.*/
    public Node(){
        // The name stays null until setName or decodeTag assigns one.
        this(null);
    }
    
    /**构造函数.
     * @param name 节点名称*/
    public Node(String name){
        // A Content object is still created around a null string, so contentIsEmpty relies on
        // Content.isEmpty rather than on content_ being null.
        this(name, null);
    }
    
    /**构造函数.
     * @param name 节点名称
     * @param content 节点内容*/
    public Node(String name, String content){
        this.name_ = name;
        this.content_ = new Content(content);
    }
    
    /**创建链接节点.*/
    public Node createNext() {
      // Repeated calls return the same existing sibling; a second sibling is not appended behind
      // it.
      if (null == next_) {
          next_ = new Node();
      }
      return next_;
    }
    
    /**申请属性列表.*/
    private void ensureAttrs(){
        // Each insert calls this first, so the list and the map exist together from the first
        // attribute onward.
        if (null == this.attrList_) {
            this.attrList_ = new ArrayList<Attr>();
        }
        
        if (null == this.attrMap_) {
            this.attrMap_ = new HashMap<String, Attr>();
        }
    }
    
    /**申请子节点列表*/
    private void ensureNodes(){
        if (null == this.nodeList_) {
            this.nodeList_ = new ArrayList<Node>();
        }
        
        if (null == this.nodeMap_) {
            this.nodeMap_ = new HashMap<String, ArrayList<Node>>();
        }
    }
    
    /**是否目标节点都为空.*/
    public boolean isEmpty(){
        // All three parts must be empty; a node that has only a name still counts as empty, and
        // read then returns the caller's object unchanged.
        return (attrIsEmpty() && nodeIsEmpty() && contentIsEmpty());
    }
    
    /**是否简单数据元组.*/
    public boolean isSimple(){
        // Content is not counted here, so a node with only text is simple.
        return attrSize() + nodeSize() == 0;
    }
    
    /**名称是否为空.*/
    public boolean nameIsEmpty(){
      return this.name_ == null || this.name_.length() == 0; 
    }
    
    /**属性是否全部为空.*/
    public boolean attrIsEmpty(){
        return (null == attrList_ || attrList_.isEmpty());
    }
    
    /**子节点是否_全部为空.*/
    public boolean nodeIsEmpty(){
      return (null == nodeList_ || nodeList_.isEmpty());
    }
    
    /**内容节点是否_都为空*/
    public boolean contentIsEmpty(){
      return (null == content_ || content_.isEmpty());
    }
    
    /**属性个数*/
    public int attrSize(){
      return null == attrList_ ? 0 : attrList_.size();
    }
    
    /**子节点个数*/
    public int nodeSize(){
        return null == nodeList_ ? 0 : nodeList_.size();
    }

    public String getName(){
        return name_;
    }
    
    public void setName(String name){
      this.name_ = name;
    }
    
    public Content getContent(){
      return content_;
    }
    
    public void setContent(Content content){
      this.content_ = content;
    }
    
    public Node getNext(){
        return next_;
    }
    
    public void setNext(Node next){
      this.next_ = next;
    }
    
    /**得到属性节点.
     * @param attrName 属性名.
     * @return 当没有这个节点时，返回null.*/
    public Attr getAttr(String attrName){
        // Returns null both before any attribute was added and for an unknown name.
        return (null == attrMap_) ? null : attrMap_.get(attrName);
    }
    
    /**得到属性节点.
     * @param attrName 属性名.
     * @return 如果没有找到属性节点，则创建一个并默认加入.*/
    public Attr attr(String attrName){
        // On a miss a new Attr is created and added, inheriting this node's dumping setting so it
        // encodes under the same debug mode.
        Attr a = getAttr(attrName);
        if (null == a){
            a = new Attr(attrName);
            a.dumping(this.dumping());
            addAttr(a);
        }
        
        return a;
    }
    
    /**增加一个属性.
     * @param att 属性实例.
     */
    public void addAttr(Attr att){
        if (null == att) return;
        
        /* 确保有效性: ensureCapcity.*/
        ensureAttrs();
        
        // A name not yet in the map is appended to the list, so the list keeps one entry per name
        // in first-insertion order; a repeated name adds no list entry and only the map entry is
        // replaced.
        if (null == attrMap_.get(att.getName())){
            attrList_.add(att);
        }
        attrMap_.put(att.getName(), att);
    }
    
    /**写属性值.
     * @param attrName 属性名称.
     * @param value 属性值.
     */
    public void setAttr(String attrName, String value){
        // Writes into the existing attribute of that name, or into a new one created by attr.
        attr(attrName).write(value);
    }
    
    /**属性列表.*/
    public Collection<Attr> attrs(){
        // Returns the internal list itself, which is null while no attribute has been added.
        return this.attrList_;
    }
    
    /**子节点列表.*/
    public Collection<Node> children(){
        return this.nodeList_;
    }
    
    /**得到所有同名节点的集合.
     * @param childName 子节点名称.*/
    public Collection<Node> getChildren(String childName){
        // Gives every child with that name in insertion order, or null if no child was ever added
        // or the name is absent.
        return (null == nodeMap_) ? null : nodeMap_.get(childName);
    }

    /**返回第一个同名节点.*/
    public Node getChild(String childName){
      Collection<Node> ns = getChildren(childName);
      // Takes the earliest-added child of the named group.
      return (null == ns || ns.isEmpty()) ? null : ns.iterator().next();
    }
    
    /**子节点管理.
     * @param nodeName 子节点名称.
     * @return 子节点实例引用.*/
    public Node child(String nodeName){
        // Creates and attaches a child with the parent's dumping setting when none of that name
        // exists yet.
        Node n = getChild(nodeName);
        if (null == n){
            n = new Node(nodeName);
            n.dumping(this.dumping());
            addChild(n);
        }
        return n;
    }
    
    /**增加子节点.*/
    public void addChild(Node node){
        if (null == node) return;
        ensureNodes();
        
        // Always appends, so the same name may occur many times in the list; the map groups them
        // so getChildren can return them all.
        nodeList_.add(node);
        
        /* 同名子节点放在同一个列表中. */
        ArrayList<Node> ns = this.nodeMap_.get(node.getName());
        if (null == ns){
            ns = new ArrayList<Node>();
            this.nodeMap_.put(node.getName(), ns);
        }
        ns.add(node);
    }
    
    /**设置某个子节点的值.
     * @param nodeName 子节点名称.
     * @param value 值.
     */
    public void setChild(String nodeName, String value){
        // Writes into the first child of that name, creating it if needed.
        child(nodeName).write(value);
    }
    
    public void clearChildren(){
      // Both collections are cleared but kept, so later inserts skip reallocation.
      if (null != nodeList_){
        nodeList_.clear();  
      }
      
      if (null != nodeMap_){
          nodeMap_.clear();
      }
    }
    
    /**清空属性、子节点和内容.*/
    @Override
    public void clearValue(){
        // Attributes, children and content are all reset; the name and the next_ link are kept.
        if (null != attrList_){
          attrList_.clear();
        }
        
        if (null != attrMap_){
          attrMap_.clear();
        }
        
        /* 清空子节点. */
        clearChildren();
        
        /* content */
        setContent(null);
    }

    /**得到节点值*/
    @Override
    public String getValue(){
        // content_ is null after clearValue, so it is checked before reading.
        return (getContent() != null) ? getContent().getValue() : null;
    }

    @Override
    public void setValue(String value){
        // Replaces the Content object rather than changing the current one.
        setContent(new Content(value));
    }
 
    public void appendValue(String value){
        // Concatenates onto the current value: "ab" followed by "cd" gives "abcd"; with no value
        // yet the new one is used as is. decodeContent relies on this to add parsed text.
        String val = getValue();
        if (null == val){
          setValue(value);
        }else{
          setValue(val + value);
        }
    }
    
    @Override
    public void write(XmlCodecInterface codec){
        // A null codec empties the node; otherwise the codec encodes itself into an output stream
        // bound to this node, using the same dumping setting.
        if (null == codec){
            clearValue();
        }else{
            XmlOutputStream os = new XmlOutputStream(this);
            os.dumping(this.dumping());
            
            codec.encode(os);
        }
    }

    /**@param classType 实例的类型.*/
    @Override
    public XmlCodecInterface read(XmlCodecInterface obj, Class<? extends XmlCodecInterface> classType)
    throws XmlCodecException {
        // An empty node has nothing to decode, so the given object is returned without creating an
        // instance.
        if (isEmpty()){ return obj;}

        XmlInputStream is = new XmlInputStream(this);
        
        /* 创建对象的实例. */
        XmlCodecInterface ret = createObject(obj, classType);

        /* 实例有效时才解码. */
        if (null != ret){
          // Decoding runs only when createObject produced an instance; otherwise null is returned.
          ret.decode(is);
        }

        return ret;
    }
    
    /**
     * 编码设置
     *  0: 不格式化.
     *  1: 属性部分.
     *  2: 子节点部分.
     *  3: 属性和子节点部分.
     *  
     * 调试设置
     * 8: 在调试的时候，对于子节点和content为空的元组也一样
     *    显示成标准的格式. 否则显示成<tag/>这样的样式.
     */
    //格式化
    public static final int ATTRIB_NEWLINE = 1;
    /**
     * The options are bit flags combined with OR; encode and encode_i test them with AND.
     */
    public static final int ELEMENT_NEWLINE = 2;
    /**
     * FORMATTED is 1|2 = 3: newlines and indentation for both attributes and child elements.
     */
    public static final int FORMATTED = 3;
    
    //调试
    public static final int EMPTY_VISIBLE = 4;
    /**
     * SAMPLE_DUMPING is the bit encode_i tests to write an empty element as an open and close pair
     * instead of the self-closing form.
     */
    public static final int SAMPLE_DUMPING = 8;
    public static final int META_DUMPING = 16;
    
    //结合
    public static final int FORMATTEDALL = (FORMATTED | EMPTY_VISIBLE);
    /**
     * 8 | (3 | 4) = 15.
     */
    public static final int FORMATTEDSAMPLE = (SAMPLE_DUMPING | FORMATTEDALL);
    
    //导出到XML, OR with 调试.
    public static final int LOG_DUMPING = 32;  
    /**
     * 32|3 = 35; the next line gives 32|15 = 47.
     */
    public static final int FORMATTEDLOG = (LOG_DUMPING | FORMATTED);
    public static final int FORMATTEDLOGSAMPLE = (LOG_DUMPING | FORMATTEDSAMPLE);
    
    /**
     * Encode a xml node.
     * @param option the encode options.
     * @param level the at least level.
     * @return xml string.
     */
    public String encode(int option, int level){
        // Builds the two line prefixes used by encode_i. With ATTRIB_NEWLINE the attribute prefix
        // is "\r\n" plus four spaces per level; with ELEMENT_NEWLINE the element prefix is built
        // the same way. Example: option 3 and level 1 give "\r\n    " for both, and option 0 gives
        // empty prefixes.
        StringBuilder sb = new StringBuilder(64);
        
    	/* 属性的格式化. */
    	StringBuilder last = new StringBuilder();
    	if ((option &  ATTRIB_NEWLINE) != 0){
    	  //有分行, 属性额外增加一个缩进
    		last.append("\r\n");
    		for (int i = 0;i < level;i++){
    			last.append("    ");
    		}
    	}
    	    	
    	/* 子节点格式化. */
    	StringBuilder sub = new StringBuilder();
    	if ((option & ELEMENT_NEWLINE) != 0){
    	  	sub.append("\r\n");
    	  for (int i = 0;i < level;i++){
    		   sub.append("    ");
    	  }
    	}
    	    	
    	/* 编码和return. 首个元组同时输出所有next链接的元组. */
    	encode_i(sb, option, last.toString(), sub.toString(), true);    	
    	// The root is written with the element prefix in front, so formatted output starts with a
    	// line break.
    	return sb.toString();
    }
    
    /**
     * 把节点编码到sb中.
     * 
     * @param padding 属性部分的前缀.
     * @param after 元组部分的前缀.
     * @param next 是否同时编码同层的后续节点.
     */
    public void encode_i(StringBuilder sb, int option, 
                         String padding, String after, boolean next){
        // Each nesting level adds four spaces to whichever prefixes are enabled, so a child at
        // depth d gets d more indents than its parent.
        if (null == sb){ return; }

        String tmpp;
        if ((option & ATTRIB_NEWLINE) != 0){
            tmpp = padding + "    ";
        }else{
            tmpp = padding;
        }
        
        String tmpa;
        if ((option & ELEMENT_NEWLINE) != 0){
            tmpa = after + "    ";
        }else{
            tmpa = after;
        }
        
        // This element's own prefix goes before its '<', placing it on a new line at its indent
        // when formatting.
        sb.append(after);
        sb.append('<').append(name_);
        
        /* 编码属性. */
        if (!attrIsEmpty()){
            boolean first = true;  //首个属性.
            for (Attr a : attrList_){
                a.dumping(this.dumping());
                // The first attribute gets an empty prefix; each later one gets the deeper prefix,
                // which stays the caller's padding when ATTRIB_NEWLINE is off.
                a.encode_i(sb, option, first ? "" : tmpp);  //首个不需缩进
                first = false;
            }
        }
        
        /* 当前节点是否输出成<tag/>. */
        boolean c = false;
        // The self-closing form needs no children, no content, a dumping value of zero and no
        // SAMPLE_DUMPING bit. Example: an empty node a gives "<a/>" with option 0 and "<a></a>"
        // with FORMATTEDSAMPLE.
        if (nodeIsEmpty() && contentIsEmpty()){
            if ((dumping() == 0) && (option & SAMPLE_DUMPING) == 0){
                c = true;
            }
        }
        if (c){
            sb.append('/').append('>');
        }else{
           sb.append('>');
           
            /* 编码子节点. */
            if (!nodeIsEmpty()){
                for (Node n : nodeList_){
                  // Children are passed next=false because they are reached through nodeList_, not
                  // through the sibling chain.
                  n.encode_i(sb, option, tmpp, tmpa, false);
                }

                if (!contentIsEmpty()){
                  // With both children and text, the text is put on a new line at the child indent
                  // after the last child.
                  sb.append(tmpa);
                }
            }
            
            /* content */
            if (!contentIsEmpty()){
              // The text goes through XML.encode_cdata before it is appended.
              sb.append(XML.encode_cdata(getValue()));
            }
            
            if (!nodeIsEmpty()){
              // The closing tag returns to this node's own indent only after children; text-only
              // elements close on the same line.
              sb.append(after);
            }
            sb.append('<').append('/').append(name_).append('>');
        }
        
        /* 同层元组. */
        Node bro = next_;
        // Only the top call walks next_, and each sibling gets the same prefixes as this node.
        while ((null != bro) && next){
          bro.encode_i(sb, option, padding, after, false);
          bro = bro.next_;
        }
    }
    
    
    /**得到属性、子节点名称.
     * @param names [in] 名称列表. 属性名、子节点名.
     */
    public void collectNames(List<String> names){
      // Attribute names come first, then child names; duplicates stay and a null name becomes "".
      if (null != attrList_){
        for (Attr a : attrList_){
          addOne(names, a.getName());
        }
      }
      
      if (null != nodeList_){
        for (Node n : nodeList_){
            addOne(names, n.getName());
        }
      }
      
    }
      
    private void addOne(List<String> names, String name){
        if (null != name){
          names.add(name);
        }else{
          names.add("");
        }
    }
    
    public boolean isSimpleNode(){
        // Same test as isSimple, written against the fields directly.
        return ((null == attrList_) || attrList_.isEmpty()) && ((null == nodeList_) || nodeList_.isEmpty());
    }
    
    /** XML解码失败.
     * @param dumpError 解码失败的原因.
     * @param data 解码的流数据.
     * @param cur 解码失败的游标.
     * @param len 数据流长度.
     * @throws XmlCodecException 解码失败.*/
    private void CTK_THROW_XML_ERROR_RETURN(DecodeResults dumpError, 
        String data, int cur, int len) throws XmlCodecException{
        // The exception carries the error code plus a printable dump of the data from cur up to
        // len.
        throw new XmlCodecException(dumpError,
        DataDumper.print(data.substring(cur, len).getBytes(), 128));
    }
    
    /**得到当前的结束符.*/
    private String getEndTag(){
        // Example: name a gives "</a>"; decodeNode calls it only after decodeTag has set a
        // non-empty name.
        return new StringBuilder(5 + name_.length()).append('<').append('/').append(name_).append('>').toString();
    }

    /**数据解码*/
    public void decode(String data) throws XmlCodecException {
        // Null input leaves the node unchanged.
        if (null == data){
            return;
        }
        
        try
        {
	        int cur = 0;
	        int len = data.length();
	        // Trailing NUL characters are dropped from the parsed length, so "<a/>" followed by
	        // two NULs is parsed as four characters.
	        while (len > 0){
	        	int idx = len-1;
	        	if (data.charAt(idx) == '\0'){
	        		len--;
	        	}else{
	        		break;
	        	}
	        }
	        
            // The root is decoded with next=true, so further top-level elements are chained onto
            // next_.
            decodeNode(data, cur, len, true);
        }
        catch (XmlCodecException ere)
        {
            // An exception carrying XML_DECODE_OK is taken as success and swallowed; any other
            // code is rethrown.
            if( DecodeResults.XML_DECODE_OK != ere.getErr() )
            {
                throw ere;
            }
        }
    }

    /**
     * Returns the index just past this element, and past its siblings when next is set.
     */
    private int decodeNode(String data, int cur, int len, boolean next) throws XmlCodecException{
        cur = decodeTag(data, cur, len);
        if (this.nameIsEmpty()){
          CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_TAG_EMPTY, data, cur, len);
        }

        /* 解析属性. */
        cur = decodeAttrs(data, cur, len);
        
        // Checked before '>' because a self-closing "<tag .../>" ends the node with no content or
        // end tag; cur+2 is just past the '/>', and with next set the siblings are read from there.
        if ((data.charAt(cur) == '/') && (cur + 1 < len) && (data.charAt(cur+1) == '>')){
            return next ? decodeNext(data, cur+2, len) : cur+2;
        }
        
        // decodeAttrs stops on the '>' (the '/>' case is handled above), so this steps past it.
        if (data.charAt(cur) == '>'){
            cur++;
        }
        
        /* 非CDATA内容的起始位置. */
        int contentStart = cur;
        // contentStart keeps the position before skipping, so leading whitespace of plain text
        // content is preserved.
        cur = skipBlank(data, cur, len);
        if (cur >= len){
          // Data ending right after the opening tag has neither content nor an end tag.
          CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_EOF,data, cur, len);
        }
        
        //预判断
        String Tag = getEndTag();  //当前结束标签.
        // Children are assumed when the next non-blank text is '<' that opens neither a CDATA
        // section nor this element's end tag; "<a><b/></a>" takes this branch at "<b/>".
        if ((data.charAt(cur) == '<')
        	&& (!data.startsWith("<![CDATA[",cur))
        	&& (!data.startsWith(Tag,cur))){
          /* 有子节点. */
          while (cur < len)
          {
            	// The loop ends at this element's end tag; each child is parsed with next=false
            	// and added to nodeList_ instead of the next_ chain.
            	if (data.startsWith(Tag,cur)){
            		cur += Tag.length();
            		break;
            	}
              
              /* 取得一个节点. */
              Node child = new Node();
              int ret = child.decodeNode(data, cur, len, false);
              this.addChild(child);
              cur = skipBlank(data, ret, len);
          }
            
          cur = skipBlank(data, cur, len);
          // Data may end right after the end tag, which ends the parse normally.
          if (cur >= len){
            return cur;
          }
          
          // Any text after the end tag other than an element is rejected.
          if (data.charAt(cur) != '<'){
              CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_UNKNOWN_CHAR, data, cur, len);
          }
          // "</" belongs to the parent's end tag, so control returns for the parent's loop to
          // match it.
          if ((cur + 1 < len) && (data.charAt(cur+1) == '/')){
              return cur;
          }
          
            /* 处理nextSibling.*/
            Node node = this;
            // With next=false the loop does not run and cur is returned at the following '<',
            // which the parent's loop then reads as its next child.
            while (next && (cur < len)){
            	Node n = new Node();
            	int ret = n.decodeNode(data, cur, len, false);
            	node.next_ = n;
            	node = n;
                cur = skipBlank(data, ret, len);
            }
            
            return cur;
        }
        else
        {
          	/* 解析内容. */
            int end = decodeContent(data, data.startsWith("<![CDATA[",cur) ? cur : contentStart, len, Tag);
            return next ? decodeNext(data, end, len) : end;
        }
    } /* end of decodeNode. */

    /**解析同层的后续节点并链接到next_.*/
    private int decodeNext(String data, int cur, int len) throws XmlCodecException{
        // Reads elements one after another while the next non-blank text opens a tag but is not
        // "</"; it stops at end of data, at a closing tag, or at any other text.
        Node node = this;
        cur = skipBlank(data, cur, len);
        while ((cur < len) && (data.charAt(cur) == '<')
            && !((cur + 1 < len) && (data.charAt(cur+1) == '/'))){
            Node n = new Node();
            int ret = n.decodeNode(data, cur, len, false);
            node.next_ = n;
            node = n;
            cur = skipBlank(data, ret, len);
        }
        return cur;
    }

    int decodeContent(String data, int cur, int len, String Tag) throws XmlCodecException{
		// 9 is the length of "<![CDATA["; the substring taken later runs from oldcur, so the CDATA
		// markers are passed to XML.decode_cdata along with the text.
		boolean cdata = data.startsWith("<![CDATA[", cur);
		int oldcur = cur;
		if (cdata){
			cur += 9;
	        while((cur < len) && !data.startsWith("]]>", cur)){
	            ++cur;
	        }
	        
	        // Moves past "]]>"; without it cur stays at len and the end-tag check below fails.
	        if (cur < len){ cur += 3;}
		}else{
	        // Plain text runs up to the first occurrence of this element's literal end tag.
	        while((cur < len) && !data.startsWith(Tag, cur)){
	            ++cur;
	        }
		}
        
        if (cur >= len){
          CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_CONTENT_NO_END_TAG,data, cur, len);
        }
        
        /* 直接append内容. */
        this.appendValue(XML.decode_cdata(data.substring(oldcur, cur)));
        
        // Only CDATA can be followed by blanks or comments before the end tag; plain text already
        // stops on the tag.
        if (cdata){
        	cur = skipBlank(data, cur, len);
        }

        /* 内容之后应该直接是结束标签. */
        if (data.startsWith(Tag, cur)){
          return (cur += Tag.length());
        }else{
          CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_CONTENT_TOO_MORE_DATA,data, cur, len);
        }

        return cur;
    } /* end of decodeContent. */


    int decodeAttrs(String data, int cur, int len)
    throws XmlCodecException
    {
        String Name;
        String Value;
        
        // Each pass reads one name="value" pair; the loop returns with cur on '>' or on the '/' of
        // "/>" so decodeNode can consume it.
        while (cur < len)
        {
            cur = skipBlank(data, cur, len);
            if (cur >= len)
            {
              CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_ATTR_NO_END_TAG,data, cur, len);
            }
            else if ((data.charAt(cur) == '/') && (cur + 1 < len) && (data.charAt(cur + 1) == '>'))
            {
                return cur;
            }
            else if (data.charAt(cur) == '>')
            {
                return cur;
            }
            
            // A name must start with an ASCII letter, '_' or ':'.
            if (!isIdentifyStartChar(data.charAt(cur)))
            {
              CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_ATTR_NOT_IDENTITY_CHAR,data, cur, len);
            }
            
            /* decode attr name. */
            int beg = cur;
            cur++;
            while ((cur < len) && isIdentifyChar(data.charAt(cur)))
            {
                cur++;
            }
            
            if (cur >= len)
            {
              CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_ATTR_NO_ASSIGN_CHAR,data, cur, len);
            }
            
            /* attr name. */
            Name = data.substring(beg, cur);
            // Blanks are allowed on both sides of '='.
            cur = skipBlank(data, cur, len);
            
            /* check `=' && `"'.*/
            if (cur >= len)
            {
              CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_ATTR_NO_ASSIGN_CHAR,data, cur, len);
            }
            
            if (data.charAt(cur) != '=')
            {
              CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_ATTR_NOT_ASSIGN_CHAR,data, cur, len);
            }
            
            cur++;
            cur = skipBlank(data, cur, len);
            if (cur >= len)
            {
              CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_ATTR_NO_QUOTE_CHAR,data, cur, len);
            }
            
            // Either quote may open the value, which runs to the same quote, so a='say "hi"' keeps
            // the inner double quotes.
            if (data.charAt(cur) != '"' && data.charAt(cur) != '\'')
            {
              CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_ATTR_NOT_QUOTE_CHAR,data, cur, len);
            }
            
            char quota = data.charAt(cur);
            cur++;
            beg = cur;
            while (cur < len && data.charAt(cur) != quota)
            {
                cur++;
            }
            
            if (cur >= len)
            {
              CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_ATTR_NO_END_QUOTE_CHAR,data, cur, len);
            }
            
            // The raw value is unescaped and written through setAttr, so a repeated name
            // overwrites the value held by the existing Attr.
            Value = data.substring(beg, cur);
            cur++;
            
            /* set attrib. */
            setAttr(Name, XML.unescape(Value)); 
        }
        
        // Reached when the data ends right after an attribute's closing quote, before any '>'.
        CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_EOF,data, cur, len);
        
        return cur;
    }

    int decodeTag(String data, int cur, int len) 
    throws XmlCodecException{
        // Blanks, comments and processing instructions may precede the tag; a "</" here means a
        // closing tag was met where an opening one was expected.
        cur = skipBlank(data, cur, len);
        if (cur >= len)
        {
          CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_TAG_NO_BEGIN_CHAR,data, cur, len);
        }
        
        if (data.charAt(cur) != '<')
        {
          CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_TAG_NOT_BEGIN_CHAR,data, cur, len);
        }
        
        cur++;
        if (cur >= len)
        {
          CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_TAG_NO_IDENTIFY_CHAR,data, cur, len);
        }
        else if (data.charAt(cur) == '/')
        {
          CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_TAG_CLOSING,data, cur, len);
        }
        if (!isIdentifyStartChar(data.charAt(cur)))
        {
          CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_TAG_NOT_IDENTIFY_CHAR,data, cur, len);
        }
        
        int key = cur;
        cur++;
        // Letters, digits, '-', '.', '_' and ':' may follow the first character.
        while ((cur < len) && isIdentifyChar(data.charAt(cur)))
        {
            cur++;
        }
        
        // Data ending inside the name leaves no room for '>' or attributes.
        if (cur >= len)
        {
          CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_TAG_EOF,data, cur, len);
        }
        
        /* name!. */
        this.setName(data.substring(key,cur));
        
        // cur now points at the first character after the name: a blank, '>' or '/'.
        return cur;
    }
    
    /**跳过空白字符、注释和处理指令.*/
    static int skipBlank(String data, int cur, int len){
        // Skips whitespace, "<!--...-->" comments and "<?...?>" processing instructions in any
        // sequence; an unterminated comment or instruction consumes the rest of the data.
        // "<![CDATA[" is not skipped because its third character is '[' rather than '-'.
        while ( cur < len ){
            if ( isBlankChar(data.charAt(cur)) ){
                ++cur;
                continue;
            }else if( (cur + 3 < len)
                    &&(data.charAt(cur) == '<')
                    &&(data.charAt(cur+1) == '!')
                    &&(data.charAt(cur+2) == '-')
                    &&(data.charAt(cur+3) == '-') ){
                cur += 4;
                while( cur < len ){
	                if( (cur + 2 < len)
	                    && (data.charAt(cur) == '-')
	                    && (data.charAt(cur+1) == '-')
	                    && (data.charAt(cur+2) == '>')){
	                    cur += 3;
	                    break;
	                }
	                ++cur;
                }
                continue;
            }else if( (cur + 1 < len) && (data.charAt(cur) == '<') && (data.charAt(cur+1) == '?' ) ){
                cur += 2;
                while( cur < len ){
                    if( (cur + 1 < len) && (data.charAt(cur) == '?') && (data.charAt(cur+1) == '>') ){
                        cur += 2;
                        break;
                    }
                    ++cur;
                }
            }else{
                break;
            }
        }
        return cur;
    }

    private static boolean between(int c, int low, int high){
        return (c >= low && c <= high);
    }

    /**辨别合法的XML标识符的起始字符.*/
    public static boolean isIdentifyStartChar(int c){  
        // Only ASCII letters count; other letters are rejected.
        return ( (c == ':')
            || between(c, 'A', 'Z')
            || (c == '_')
            || between(c, 'a', 'z'));
    }

    public static boolean isBlankChar(char c){
        return ( (c == ' ')
            || (c == '\t')
            || (c == '\r')
            || (c == '\n') );
    }

    /**辨别合法的XML名称字符.
     * @param c 被判断的char.*/
    public static boolean isIdentifyChar(int c){   
        return ( isIdentifyStartChar(c)
            || (c == '-')
            || (c == '.')
            || between(c, '0', '9') );
    }

    /**根据字符串实例化生成一个XML节点.
     * @param xml XML内容.
     * @throws XmlCodecException 当解码失败时抛出XML解码异常.*/
    public static Node parse(String xml) throws XmlCodecException{
    	// The new node is returned only when decoding succeeds; otherwise the exception
    	// propagates.
    	Node ret = new Node();
  	  	ret.decode(xml);
  	  	return ret;
  	}
    
	public static Node fromXml(String xml){  
		Node ret;
		try {
			ret = parse(xml);
		} catch (XmlCodecException e) {
      		// A parse failure is logged and yields a fresh empty node, so callers never get null
      		// but must check isEmpty or the name to detect failure.
      		Logger.beginError().p(e).end();  
	  		ret = new Node();
		}
	
		return ret;
	}

	public String toFormatted(){
		// Option 3 with level 1 indents the root by four spaces after a line break and each child
		// level by four more.
		return this.encode(Node.FORMATTED, 1);
	}

	/**导出到XML.*/
	public String toXml(){ return encode(0, 0);}
	
	/**String type. used by debugger.*/
	@Override
	public String toString(){
	  // Reuses toXml, so the text includes any sibling chain of this node.
	  return toXml();
	}
	
    @Override
    public void dump(Dumper p){
        if (null != p){
            // Writes every field, including the next_ link, under this class's name.
            p.enter(this.getClass().getName());
            
            /* attribute. */
            p.write("name", name_);
            p.write("attrList", attrList_);
            p.write("attrMap", attrMap_);
            p.write("nodeList", nodeList_);
            p.write("nodeMap", nodeMap_);
            p.write("content", content_);
            
            p.write("next", next_);
                
            p.leave();
        }
    }
    
    /**
     * Enumeration of decode error and/or successful codes.
     */
    public enum DecodeResults
    {
        /**
         * decode treats an exception with this code as success rather than as an error.
         */
        XML_DECODE_OK,                 /* decode ok. */

        XML_DECODE_ELEMENT_END,        /* at end of a element. */

        XML_DECODE_TAG_NO_BEGIN_CHAR,  /* tag name: no begin char. */
        XML_DECODE_TAG_NOT_BEGIN_CHAR, /* tag name: not begin char. */
        XML_DECODE_TAG_NO_IDENTIFY_CHAR, /* tag name: no other char. */
        XML_DECODE_TAG_NOT_IDENTIFY_CHAR,/* tag name: not other char. */
        XML_DECODE_TAG_CLOSING,        /* '/': closing tag. */
        XML_DECODE_TAG_EOF,            /* tag: eof. */
        XML_DECODE_TAG_EMPTY,           /* tag name empty */

        XML_DECODE_ATTR_NOT_IDENTITY_CHAR, /* attr keyword: not identity char. */
        XML_DECODE_ATTR_NO_END_TAG,    /* attr: no end of tag. */
        XML_DECODE_ATTR_NO_ASSIGN_CHAR,    /* attr name: missing '='. */
        XML_DECODE_ATTR_NOT_ASSIGN_CHAR,   /* attr name: not '=' char. */
        XML_DECODE_ATTR_NO_QUOTE_CHAR,      /* attr name: missing quote char. */
        XML_DECODE_ATTR_NOT_QUOTE_CHAR,     /* attr name: not quote char. */
        XML_DECODE_ATTR_NO_END_QUOTE_CHAR, /* attr value: missing quote char. */
          
        XML_DECODE_CONTENT_NO_END_TAG, /* content: missing end tag. */
        XML_DECODE_CONTENT_TOO_MORE_DATA, /* content: too more data */

        XML_DECODE_UNKNOWN_CHAR, /* unknown char. */
         
        XML_DECODE_EOF,/* eof. */
    }
}
