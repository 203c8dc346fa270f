/*
 * Holds one name/value pair and writes it in three text forms, each after the caller's format
 * string: name="value", name("value") and a JSON "name":value member. All three encoders write
 * nothing when the name is null, and share the rule for a null value; dump reports both fields.
 */
package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.json.JsonString;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

public class Attr extends NodeBase implements Dumpable
{
	private String name_;

	private String value_;

	public Attr()
	{
		this(null, null);
	}

	public Attr(String name)
	{
		this(name, null);
	}

	public Attr(String name, String value)
	{
		name_ = name;
		value_ = value;
	}

	public String getName()
	{
		return name_;
	}

	public void setName(String name)
	{
		name_ = name;
	}

	@Override
	public String getValue()
	{
		return value_;
	}

	@Override
	public void setValue(String value)
	{
		value_ = value;
	}

	@Override
	public void clearValue()
	{
		value_ = null;
	}

	public void encode_i(StringBuilder sb, int flags, String format)
	{
		if(sb == null)
			return;

		if(name_ == null)
			return;

		// a null value is written only when flag 4 or 8 is set or while dumping
		if(value_ == null && (flags & 4) == 0 && (flags & 8) == 0 && dumping() == 0)
			return;

		// A space always follows format, so even an empty format leaves a leading space before the
		// name.
		sb.append(format);
		sb.append(' ');

		sb.append(name_);
		sb.append('=');

		sb.append('\"');

		// A null value that passed the check above comes out as empty quotes.
		if(value_ != null)
			sb.append(value_);

		sb.append('\"');
	}

	public String encode(int flags, String format)
	{
		StringBuilder sb = new StringBuilder();

		encode_i(sb, flags, format);

		return sb.toString();
	}

	@Override
	public String toString()
	{
		// Flag 4 lets a null value through, so an unset value prints as name="" with a leading
		// space.
		return encode(4, "");
	}

	@Override
	public XmlCodecInterface read(XmlCodecInterface codec, Class<? extends XmlCodecInterface> clazz) throws XmlCodecException
	{
		return codec;
	}

	@Override
	public void write(XmlCodecInterface codec)
	{

	}

	public void encodePml_i(StringBuilder sb, int flags, String format)
	{
		if(sb == null)
			return;

		if(name_ == null)
			return;

		if(value_ == null && (flags & 4) == 0 && (flags & 8) == 0 && dumping() == 0)
			return;

		// Same skip rules as encode_i, but no space is added and the quoted value sits in
		// parentheses right after the name.
		sb.append(format);
		sb.append(name_);
		sb.append('(');

		sb.append('\"');

		if(value_ != null)
			sb.append(value_);

		sb.append('\"');

		sb.append(')');
	}

	public void encodeJson_i(StringBuilder sb, int flags, String format)
	{
		if(sb == null)
			return;

		if(name_ == null)
			return;

		if(value_ == null && (flags & 4) == 0 && (flags & 8) == 0 && dumping() == 0)
			return;

		sb.append(format);

		sb.append('\"');
		sb.append(name_);
		sb.append('\"');
		sb.append(':');

		// The value goes through JsonString.escape instead of being appended raw as the other two
		// forms do.
		sb.append(JsonString.escape(value_));
	}

	@Override
	public void dump(Dumper dumper)
	{
		if(dumper == null)
			return;

		dumper.enter(getClass().getName());

		dumper.write("name", name_);
		dumper.write("value", value_);

		dumper.leave();
	}
}
