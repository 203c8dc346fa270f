/*
 * Static helpers with no shared state: null-tolerant sizes, hex conversion between bytes, ints and
 * characters, min/max overloads, bit counting and reflective construction. The hex encoders all go
 * through int2hexchar, so they emit uppercase digits, while hexchar2int accepts either case.
 */
package com.huawei.ecs.mtk.util;

import com.huawei.ecs.mtk.log.Logger;

public final class Util
{

	private Util()
	{
		super();
	}

	public static boolean empty(String s)
	{
		return (s == null) || (s.length() == 0);
	}

	public static int size(String s)
	{
		return (s == null) ? 0 : s.length();

	}

	public static int size(byte[] bytes)
	{
		return (bytes == null) ? 0 : bytes.length;
	}

	/**
	 * Compares test.length bytes of bytes, starting at bytesIndex, against test; an empty test
	 * returns true without reading bytes.
	 */
	public static boolean equal(byte[] bytes, int bytesIndex, byte[] test)
	{
		for(int i = 0; i < test.length; i++)
		{
			if(bytes[bytesIndex + i] != test[i])
				return false;
		}

		return true;
	}

	public static char[] byte2hexstr(byte b)
	{
		char[] ret = new char[2];

		// Shifting a negative byte sign-extends, so the mask keeps just the nibble: (byte)0xA5
		// yields 0xA then 0x5, giving "A5".
		int value = (b >> 4) & 0x0F;
		ret[0] = int2hexchar(value);

		value = (b >> 0) & 0x0F;
		ret[1] = int2hexchar(value);

		return ret;
	}

	public static byte hexstr2byte(char bh, char bl)
	{
		int i = hexchar2int(bh) << 4;
		i += hexchar2int(bl);
		return (byte)i;
	}

	public static String bytes2hexstr(byte[] bytes)
	{
		StringBuilder sb = new StringBuilder(bytes.length * 2);

		for(int i = 0; i < bytes.length; i++)
		{
			int value = (bytes[i] >> 4) & 0x0F;
			sb.append(int2hexchar(value));

			value = (bytes[i] >> 0) & 0x0F;
			sb.append(int2hexchar(value));
		}

		return sb.toString();
	}

	public static String int2hexstr(int i, int n)
	{
		byte[] bs = new byte[n];

		for(int j = 0; j < n; j++)
		{
			// Bytes are taken most significant first: i=0x1234 with n=2 uses shifts 8 then 0,
			// giving bytes 0x12 and 0x34 and "1234"; bits above n bytes are dropped.
			int shift = (n - j - 1) << 3;
			int k = (i >> shift) & 0xFF;
			bs[j] = (byte)k;
		}

		return bytes2hexstr(bs);
	}

	public static int hexstr2int(String s, int pos, int n)
	{
		if(s == null)
			return 0;

		int ret = 0;

		// n is the exclusive end index, not a count, so characters pos to n-1 are read, each
		// adding one nibble at the low end.
		for(int i = pos; i < n; i++)
		{
			ret = (ret << 4) | hexchar2int(s.charAt(i));
		}

		return ret;
	}

	public static String boolString(long s)
	{
		return boolString(s != 0);
	}

	public static boolean objectEquals(Object a1, Object a2)
	{
		if(a1 == null && a2 == null)
			return true;

		if(a1 == null || a2 == null)
			return false;

		return a1.equals(a2);
	}

	/**
	 * Uses the no-argument constructor; an access or instantiation failure is logged and null is
	 * returned, so callers must check for null.
	 */
	public static <T> T createInstance(Class<T> clazz)
	{
		try
		{
			return clazz.newInstance();
		}
		catch(IllegalAccessException e)
		{
			Logger.beginError().p(e).end();
		}
		catch(InstantiationException e)
		{
			Logger.beginError().p(e).end();
		}

		return null;
	}

	public static String boolString(boolean s)
	{
		return s ? "true" : "false";
	}

	public static String[] getHostAdressesByDomainName(String domainName)
	{
		return null;
	}

	public static int hexchar2int(char c)
	{
		if(c >= '0' && c <= '9')
			return c - '0';

		if(c >= 'A' && c <= 'F')
		{
			return c - 'A' + 10;
		}

		if(c >= 'a' && c <= 'f')
		{
			return c - 'a' + 10;
		}

		return -1;
	}

	public static char int2hexchar(int i)
	{
		i = i & 0x0F;

		if(i < 10)
			i += '0';
		else
			i = (i - 10) + 'A';

		return (char)i;
	}

	public static byte max(byte i1, byte i2)
	{
		return (i1 <= i2) ? i2 : i1;
	}

	public static int max(int i1, int i2)
	{
		return (i1 <= i2) ? i2 : i1;
	}

	public static long max(long i1, long i2)
	{
		return (i1 <= i2) ? i2 : i1;
	}

	public static short max(short i1, short i2)
	{
		return (i1 <= i2) ? i2 : i1;
	}

	/**
	 * Negatives return 32 at once because the arithmetic shift would settle at -1 and never reach
	 * zero; otherwise shifts are counted, so 5 (binary 101) gives 3 and 0 gives 0.
	 */
	public static int maxBits(int i)
	{
		if(i < 0)
			return 32;

		int r = 0;

		while(i != 0)
		{
			r++;
			i = i >> 1;
		}

		return r;
	}

	public static byte min(byte i1, byte i2)
	{
		return (i1 >= i2) ? i2 : i1;
	}

	public static int min(int i1, int i2)
	{
		return (i1 >= i2) ? i2 : i1;
	}

	public static long min(long i1, long i2)
	{
		return (i1 >= i2) ? i2 : i1;
	}

	public static short min(short i1, short i2)
	{
		return (i1 >= i2) ? i2 : i1;
	}
}
