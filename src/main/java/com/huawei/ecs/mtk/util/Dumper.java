/*
 * Builds a readable text dump of values into one StringBuilder through chained calls that each
 * return this. A named write runs indent, name, valueBegin, p and valueEnd in that order. p picks
 * a format by static type or, for a plain T, by instanceof checks. Collections and maps open a
 * nesting level with enter and close it with leave, which must pair up: nestBegin saves
 * show_value_tag_ on stack_ and nestEnd restores it, while deep_ sets the indent. Compact mode
 * keeps everything on one line as name=value items separated by spaces, and toString returns the
 * text built so far.
 */
package com.huawei.ecs.mtk.util;

import com.huawei.ecs.mtk.base.Bytes;
import com.huawei.ecs.mtk.base.istr;
import com.huawei.ecs.mtk.xml.Node;

import java.util.Collection;
import java.util.Map;
import java.util.Stack;

public class Dumper {
	private static final String NULL_TAG = "null";

	// ==========================================================================================
	private StringBuilder buf_ = new StringBuilder(64);
	/**
	 * Saves the show_value_tag_ that was in force before each open nesting level; nestEnd pops it
	 * back, so pushes and pops must match one to one.
	 */
	private Stack<Boolean> stack_ = new Stack<Boolean>();
	/**
	 * Current indent depth, starting at maxNest; it only changes in non-compact mode, where indent
	 * writes tag_indent_ this many times.
	 */
	private int deep_ = 0;

	// Format tags
	// -----------
	protected String tag_name_right_ = " = "; // output mid tag between name and value.
	protected String tag_key_value_ = " : "; // tag between map key-value.
	protected String tag_type_left_ = "@"; // tag header before type name.
	protected String tag_type_right_ = " "; // tag after type name.
	protected String tag_complex_begin_ = "{";
	protected String tag_complex_end_ = "}";
	protected String tag_indent_ = "    ";

	protected boolean compact_;
	protected boolean show_name_;
	protected boolean show_type_;
	protected boolean show_value_;
	protected boolean show_value_tag_;

	// ==========================================================================================
	// construction / decompositon
	public Dumper(boolean compact, int maxNest) {
		this.compact_ = compact;
		// The two modes differ only in show_type_, so compact output leaves out the @type prefix
		// that enter writes.
		if (compact) {
			show_name_ = true;
			show_type_ = false;
			show_value_ = true;
			show_value_tag_ = true;
		} else {
			show_name_ = true;
			show_type_ = true;
			show_value_ = true;
			show_value_tag_ = true;
		}
		// maxNest is used only as the starting indent depth; dump() passes 1 so top-level fields
		// come out indented one level.
		this.deep_ = maxNest;
	}

	public Dumper() {
		this(false, 0);
	}

	public Dumper(boolean compact) {
		this(compact, 0);
	}

	public boolean compact() {
		return this.compact_;
	}

	public int deep() {
		return this.deep_;
	}

	// ==========================================================================================

	public static <T> String print(T obj) {
		return new Dumper().p(obj).toString();
	}

	public static String print(char c) {
		// Whitespace and printable ASCII print as themselves. Other chars up to 0xFF go through
		// print(byte): the char with value 7 gives '_' plus the hex digits for 0 and 7. Higher
		// chars print as a backslash-u escape with four hex digits.
		if (Character.isWhitespace(c) || (c > 32 && c < 127)) { // ASCII char.
			return String.valueOf(c);
		} else if ((c & 0xFF00) == 0) { // 00-FF
			return print((byte) c);
		} else { // UNICODE.
			StringBuilder buf = new StringBuilder(6);
			buf.append("\\u");
			buf.append(Util.int2hexchar(c >> 12));
			buf.append(Util.int2hexchar(c >> 8));
			buf.append(Util.int2hexchar(c >> 4));
			buf.append(Util.int2hexchar(c >> 0));
			return buf.toString();
		}
	}

	public static String print(boolean flag) {
		return flag ? "YES" : "NO";
	}

	public static String print(byte b) {
		StringBuilder buf = new StringBuilder();
		buf.append('_');
		buf.append(Util.int2hexchar(b >> 4));
		buf.append(Util.int2hexchar(b & 0xF));
		return buf.toString();
	}

	public static String print(String s) {
		if (s == null) {
			s = NULL_TAG;
		}
		// A null string is printed as the word null with its length, giving "[4]null", unlike
		// p(String), which writes a bare null.
		return print(s, s.length());
	}

	public static String print(String s, int len) {
		if (s == null) {
			return "";
		}
		StringBuilder buf = new StringBuilder(32);
		buf.append('[');
		buf.append(len);
		buf.append(']');
		// Output is the length in brackets, then the text; len must not exceed s.length() or
		// substring throws. For example, ("hello", 3) gives "[3]hel".
		if (len == s.length()) {
			buf.append(s);
		} else {
			buf.append(s.substring(0, len));
		}
		return buf.toString();
	}

	public static String print(byte[] b) {
		return print(b, b.length);
	}

	public static String print(byte[] b, int len) {
		StringBuilder buf = new StringBuilder(32);
		buf.append('[');
		buf.append(len);
		buf.append(']');
		// After the [len] prefix, each byte becomes '_' plus the hex characters for b>>4 and
		// b&0xF; len must not exceed b.length.
		for (int i = 0; i < len; ++i) {
			buf.append('_');
			buf.append(Util.int2hexchar(b[i] >> 4));
			buf.append(Util.int2hexchar(b[i] & 0xF));
		}
		return buf.toString();
	}

	public void print() {
		// Does nothing by default.
	}

	public static <T> void show(T obj) {
		new Dumper().p(obj).print();
	}

	public static <T> void show(String name, T obj) {
		new Dumper().show_var(name, obj);
	}

	public static <T> void show(String name, T obj, boolean shortForm) {
		new Dumper(shortForm).show_var(name, obj);
	}

	public <T> void show_var(String name, T obj) {
		// The name gets " = " even in compact mode, then the value and a line break. print() is
		// then called, so any output beyond the buffer comes from an override of print().
		if (name != null && name.length() > 0) {
			this.raw(name).raw(tag_name_right_);
		}
		this.p(obj).writeln().print();
	}

	@Override
	public String toString() {
		return buf_.toString();
	}

	// ==========================================================================================

	public Dumper writeln() {
		// Always a real line break, even in compact mode, unlike newline().
		return raw("\n");
	}

	public <T> Dumper writeln(T obj) {
		return p(obj).writeln();
	}

	public <N, V> Dumper writeln(N name, V obj) {
		return write(name, obj).writeln();
	}

	public <N, V> Dumper writeln(N name, V obj, String midtag) {
		return write(name, obj, midtag).writeln();
	}

	// ==========================================================================================

	public <T> Dumper out(T s) {
		// StringBuilder.append(Object) writes "null" for a null argument, whereas raw(String)
		// skips null.
		buf_.append(s);
		return this;
	}

	public Dumper raw(char c) {
		return out(c);
	}

	public Dumper raw(String s) {
		if (s == null) {
			return this;
		}
		return out(s);
	}

	public Dumper tag(char c) {
		return raw(c);
	}

	public Dumper tag(String s) {
		return raw(s);
	}

	// ==========================================================================================
	// Nest / Leave

	public Dumper enter(String type) {
		return enter(type, true);
	}

	public Dumper enter(Object object) {
		// For a null object nothing is written and null is returned instead of this, so a chained
		// call on the result would fail.
		return object == null ? null : enter(object.getClass().getName(), true);
	}

	public Dumper enter(String type, boolean enterValue) {
		// The @type prefix appears only when show_type_ is set, that is, in non-compact mode.
		if (type != null && show_type_) {
			tag(tag_type_left_).tag(type).tag(tag_type_right_);
		}
		return nestBegin(enterValue);
	}

	public Dumper leave() {
		return nestEnd();
	}

	public Dumper nestBegin(boolean enterValue) {
		// enterValue replaces show_value_tag_ for the inner level; when false, neither the braces
		// nor the compact '=' separator are written inside it.
		this.stack_.push(show_value_tag_);
		this.show_value_tag_ = enterValue;
		if (enterValue) {
			tag(tag_complex_begin_);
		}
		if (!compact_) {
			++deep_;
		}
		return this;
	}

	public Dumper nestEnd() {
		if (!compact_) {
			// Depth drops before indent so the closing brace lines up with the line that opened
			// the level. pop throws EmptyStackException if no nestBegin matches this call.
			--deep_;
		}
		indent();
		if (show_value_tag_) {
			tag(tag_complex_end_);
		}
		this.show_value_tag_ = stack_.pop();
		return this;
	}

	public Dumper valueBegin() {
		// In compact mode '=' separates name and value, since name() then leaves out its midtag.
		if (compact_ && show_value_tag_) {
			this.tag("=");
		}
		return this;
	}

	public Dumper valueEnd() {
		if (compact_ && show_value_tag_) {
			this.tag("");
		}
		return this;
	}

	public Dumper newline() {
		// Compact mode separates items with a space instead of a line break.
		this.tag(compact_ ? " " : "\n");
		return this;
	}

	public Dumper indent() {
		this.newline();
		if (!compact_) {
			for (int i = 0; i < deep_; ++i) {
				tag(tag_indent_);
			}
		}
		return this;
	}

	// ==========================================================================================

	public <N> Dumper name(N name) {
		return name(name, tag_name_right_);
	}

	public <N> Dumper name(N name, String midtag) {
		// A null name writes nothing, so unnamed items such as list elements show only the value.
		if (name != null && show_name_) {
			out(name);
			if (!compact_) {
				this.tag(midtag);
			}
		}
		return this;
	}

	// ==========================================================================================
	public Dumper hexChar(int c) {
		return raw(Util.int2hexchar(c));
	}

	public Dumper hexInt(int i, int size) {
		// Writes the lowest size bytes of i, most significant first: i 0x1234 with size 2 fills
		// {0x12, 0x34}, and a smaller size drops the high bytes.
		byte[] b = new byte[size];
		for (int n = 0; n < size; n++) {
			b[size - n - 1] = (byte) (i & 0xFF);
			i >>= 8;
		}
		raw("0x");
		raw(Util.bytes2hexstr(b));
		return this;
	}

	// ==========================================================================================
	public Dumper writeAsHex(String name, int v, int bytes) {
		return indent().name(name).valueBegin().hexInt(v, bytes).valueEnd();
	}

	public Dumper write(String name, boolean v) {
		// For write("a", true) this gives " a=YES" in compact mode; otherwise it gives a line
		// break, deep_ indents, then "a = YES".
		return indent().name(name).valueBegin().p(v).valueEnd();
	}

	public Dumper write(String name, char v) {
		return indent().name(name).valueBegin().p(v).valueEnd();
	}

	public Dumper write(String name, byte v) {
		return indent().name(name).valueBegin().p(v).valueEnd();
	}

	public Dumper write(String name, short v) {
		return indent().name(name).valueBegin().p(v).valueEnd();
	}

	public Dumper write(String name, int v) {
		return indent().name(name).valueBegin().p(v).valueEnd();
	}

	public Dumper write(String name, long v) {
		return indent().name(name).valueBegin().p(v).valueEnd();
	}

	public Dumper write(String name, float v) {
		return indent().name(name).valueBegin().p(v).valueEnd();
	}

	public Dumper write(String name, double v) {
		return indent().name(name).valueBegin().p(v).valueEnd();
	}

	public Dumper write(String name, Boolean v) {
		return indent().name(name).valueBegin().p(v).valueEnd();
	}

	public Dumper write(String name, Character v) {
		return indent().name(name).valueBegin().p(v).valueEnd();
	}

	public Dumper write(String name, Byte v) {
		return indent().name(name).valueBegin().p(v).valueEnd();
	}

	public Dumper write(String name, Short v) {
		return indent().name(name).valueBegin().p(v).valueEnd();
	}

	public Dumper write(String name, Integer v) {
		return indent().name(name).valueBegin().p(v).valueEnd();
	}

	public Dumper write(String name, Long v) {
		return indent().name(name).valueBegin().p(v).valueEnd();
	}

	public Dumper write(String name, Float v) {
		return indent().name(name).valueBegin().p(v).valueEnd();
	}

	public Dumper write(String name, Double v) {
		return indent().name(name).valueBegin().p(v).valueEnd();
	}

	public Dumper write(String name, String v) {
		return indent().name(name).valueBegin().p(v).valueEnd();
	}

	public Dumper write(String name, String v, boolean privated) {
		if (privated) {
			// Only Util.size(v) reaches Node.protectedString, so the text of v itself is not
			// passed to the output.
			return indent().name(name).valueBegin().p(Node.protectedString(Util.size(v))).valueEnd();
		} else {
			return indent().name(name).valueBegin().p(v).valueEnd();
		}
	}

	public Dumper write(String name, Bytes v) {
		return indent().name(name).valueBegin().p(v).valueEnd();
	}

	public Dumper write(String name, istr v) {
		return indent().name(name).valueBegin().p(v).valueEnd();
	}

	public Dumper write(String name, byte[] v) {
		return indent().name(name).valueBegin().p(v).valueEnd();
	}

	public Dumper write(String name, byte[] v, boolean privated) {
		if (privated) {
			// As with strings, only the array's size is passed on, not its contents.
			return indent().name(name).valueBegin().p(Node.protectedString(Util.size(v))).valueEnd();
		} else {
			return indent().name(name).valueBegin().p(v).valueEnd();
		}
	}

	public Dumper write(String name, byte[] v, int size) {
		return indent().name(name).valueBegin().p(v, size).valueEnd();
	}

	public Dumper write(String name, byte[] v, int offset, int size) {
		return indent().name(name).valueBegin().p(v, offset, size).valueEnd();
	}

	public Dumper write(String name, Dumpable obj) {
		return indent().name(name).valueBegin().p(obj).valueEnd();
	}

	public <T> Dumper write(String name, Collection<T> list) {
		return indent().name(name).valueBegin().p(list).valueEnd();
	}

	public <K, V> Dumper write(String name, Map<K, V> map) {
		return indent().name(name).valueBegin().p(map).valueEnd();
	}

	public <N, V> Dumper write(N name, V obj) {
		return indent().name(name).valueBegin().p(obj).valueEnd();
	}

	public <N, V> Dumper write(N name, V obj, String midtag) {
		// Map entries use this form with tag_key_value_, so an entry prints as "k : v" in
		// non-compact mode.
		return indent().name(name, midtag).valueBegin().p(obj).valueEnd();
	}

	public <T> Dumper write(T obj) {
		// Writes only the value, with no indent or name.
		return p(obj);
	}

	// ==========================================================================================
	// Print functions.

	public Dumper p(boolean data) {
		return raw(print(data));
	}

	public Dumper p(char data) {
		return raw(print(data));
	}

	public Dumper p(byte data) {
		return raw(print(data));
	}

	public Dumper p(short data) {
		// Numeric primitives go straight to StringBuilder.append, giving Java's standard decimal
		// text.
		return out(data);
	}

	public Dumper p(int data) {
		return out(data);
	}

	public Dumper p(long data) {
		return out(data);
	}

	public Dumper p(float data) {
		return out(data);
	}

	public Dumper p(double data) {
		return out(data);
	}

	public Dumper p(Boolean data) {
		// Boxed nulls write the bare word null; otherwise the value is unboxed and printed like
		// the primitive.
		return (data == null) ? raw(NULL_TAG) : p((boolean) data);
	}

	public Dumper p(Character data) {
		return (data == null) ? raw(NULL_TAG) : p((char) data);
	}

	public Dumper p(Byte data) {
		return (data == null) ? raw(NULL_TAG) : p((byte) data);
	}

	public Dumper p(Short data) {
		return (data == null) ? raw(NULL_TAG) : p((short) data);
	}

	public Dumper p(Integer data) {
		return (data == null) ? raw(NULL_TAG) : p((int) data);
	}

	public Dumper p(Long data) {
		return (data == null) ? raw(NULL_TAG) : p((long) data);
	}

	public Dumper p(Float data) {
		return (data == null) ? raw(NULL_TAG) : p((float) data);
	}

	public Dumper p(Double data) {
		return (data == null) ? raw(NULL_TAG) : p((double) data);
	}

	public Dumper p(String data) {
		return (data == null) ? raw(NULL_TAG) : raw(print(data));
	}

	public Dumper p(Bytes data) {
		// byte[] and istr values are wrapped in Bytes and end here, printed as "[size]" followed
		// by '_' and hex characters per byte.
		return (data == null) ? raw(NULL_TAG) : raw(print(data.data(), data.size()));
	}

	public Dumper p(istr s) {
		return (s == null) ? raw(NULL_TAG) : p(new Bytes(s));
	}

	public Dumper p(byte[] data) {
		return (data == null) ? raw(NULL_TAG) : p(new Bytes(data));
	}

	public Dumper p(byte[] data, int size) {
		return (data == null) ? raw(NULL_TAG) : p(new Bytes(data, size));
	}

	public Dumper p(byte[] data, int offset, int size) {
		return (data == null) ? raw(NULL_TAG) : p(new Bytes(data, offset, size));
	}

	public Dumper p(Dumpable object) {
		if (object == null) {
			return raw(NULL_TAG);
		}
		// The object writes itself through this same dumper, so its nested calls share the buffer,
		// depth and stack.
		object.dump(this);
		return this;
	}

	public <T> Dumper p(Collection<T> list) {
		if (list == null) {
			return raw(NULL_TAG);
		} else {
			// Each element goes on its own indented line with no name. For example, a non-compact
			// ArrayList of 1 and 2 at depth 0 gives "@java.util.ArrayList {", then "    1" and "
			// 2" on new lines, then "}".
			this.enter(list.getClass().getName());
			for (T item : list) {
				this.write(null, item);
			}
			this.leave();
			return this;
		}
	}

	public <K, V> Dumper p(Map<K, V> map) {
		if (map == null) {
			return raw(NULL_TAG);
		} else {
			this.enter(map.getClass().getName());
			for (Map.Entry<K, V> entry : map.entrySet()) {
				this.write(entry.getKey(), entry.getValue(), tag_key_value_);
			}
			this.leave();
			return this;
		}
	}

	public <T> Dumper p(T obj) {
		// Reached only when the static type matches no other overload. Dumpable is checked first
		// so its dump() wins. A Collection or Map arriving here matches no branch and goes to
		// out(), which appends its toString().
		if (obj == null) {
			return raw(NULL_TAG);
		} else if (obj instanceof Dumpable) {
			p((Dumpable) obj);
		} else if (obj instanceof Boolean) {
			p((Boolean) obj);
		} else if (obj instanceof Character) {
			p((Character) obj);
		} else if (obj instanceof Byte) {
			p((Byte) obj);
		} else if (obj instanceof Short) {
			p((Short) obj);
		} else if (obj instanceof Integer) {
			p((Integer) obj);
		} else if (obj instanceof Long) {
			p((Long) obj);
		} else if (obj instanceof Float) {
			p((Float) obj);
		} else if (obj instanceof Double) {
			p((Double) obj);
		} else if (obj instanceof String) {
			p((String) obj);
		} else if (obj instanceof byte[]) {
			p((byte[]) obj);
		} else if (obj instanceof Bytes) {
			p((Bytes) obj);
		} else if (obj instanceof istr) {
			p((istr) obj);
		} else {
			out(obj);
		}
		return this;
	}

	public static String dump(Dumpable obj) {
		Dumper dumper = new Dumper(false, 1);
		// obj must not be null; the dumper starts non-compact at depth 1, so the object's fields
		// come out indented one level.
		obj.dump(dumper);
		return dumper.toString();
	}
}
