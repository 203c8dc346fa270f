/*
 * Wraps a single unnamed text value; toString returns that value itself, so it yields null when
 * none is set, and dump records it under "value".
 */
package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

public class Content extends NodeBase implements Dumpable
{
	private String value_;

	public Content()
	{
		super();
	}

	public Content(String value)
	{
		super();
		value_ = value;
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

	@Override
	public String toString()
	{
		return value_;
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

	public boolean isEmpty()
	{
		// Null and the empty string both count as empty.
		return (value_ == null) || (value_.length() == 0);
	}

	@Override
	public void dump(Dumper dumper)
	{
		if(dumper == null)
			return;

		dumper.enter(getClass().getName());

		dumper.write("value", value_);

		dumper.leave();
	}
}
