/*
 * Parses JSON text in data from beg up to end into a tree of JsonObject and JsonArray nodes. One
 * cursor, the field beg, is moved forward by every helper, so each helper starts where the
 * previous one stopped. The top level must be an object or an array, and getValue recurses into
 * nested ones. Quoted strings are cut out raw and decoded by JsonString. Other tokens become null,
 * booleans or JsonNumber built from the raw text. Syntax errors throw JsonCodecException carrying
 * the unparsed remainder.
 */
package com.huawei.ecs.mtk.json;

import android.text.TextUtils;

/**
 * 
 * JsonParser 
 *  
 */
public class JsonParser
{
    private JsonParser(String data, int beg, int end)
    {
        this.data = data;
        this.beg = beg;
        this.end = end;
    }

    /**
     * 
     * from 
     * @param data data
     * @return JsonValue
     * @throws JsonCodecException JsonCodecException
     */
    public static JsonValue from(String data) throws JsonCodecException
    {
        // Null or empty input gives a null result rather than an exception.
        if (TextUtils.isEmpty(data))
        {
            return null;
        }
        return from(data, 0, data.length());
    }
    
    /**
     * 
     * from
     * @param data 
     * @param beg 
     * @param end 
     * @return JsonValue
     * @throws JsonCodecException JsonCodecException
     */
    public static JsonValue from(String data, int beg, int end) throws JsonCodecException
    {
        JsonParser parser = new JsonParser(data, beg, end);
        return parser.parse();
    }
    
    /**
     * Any other first character, including the '\0' that skipBlank returns at end of input,
     * throws; the return after it only satisfies the compiler.
     */
    private JsonValue parse() throws JsonCodecException
    {
        char ch = skipBlank();
        if (ch == '{')
        {
            JsonObject obj = new JsonObject();
            parse(obj);
            return obj;
        }
        else if (ch == '[')
        {
            JsonArray array = new JsonArray();
            parse(array);
            return array;
        }
        throwException("not object or array");
        return null;
    }
    
    private void throwException(String str) throws JsonCodecException
    {
        // The message appends everything from the cursor to end, e.g. "no name : abc}".
        throw new JsonCodecException(str + " : " + remaining());
    }
    
    private String remaining()
    {
        return substr(beg, end);
    }
    
    /**
     * Leaves the cursor just past the closing '}'. Each pass reads a name, a value, then expects
     * ',' or '}'.
     */
    private void parse(JsonObject obj) throws JsonCodecException
    {
        if (current() != '{')
        {
            return;//do nothing
        }
        beg++;//skip '{'
        // An empty object such as "{ }" is consumed here; the loop would otherwise demand a name.
        if (skipBlank() == '}')
        {
            beg++;
            return;
        }
        for (; !eof();)
        {
            String name = getName();
            JsonValue value = getValue();
            obj.put(name, value);
            char ch = skipBlank();
            if (ch == '}')
            {
                beg++;
                break;
            }
            if (ch != ',')
            {
                // Reached after a string, object or array value, e.g. {"a":"x" "b":1} fails here
                // at the second quote.
                throwException("pair value no end");
            }
            beg++;
        }
    }
    
    /**
     * Leaves the cursor just past the closing ']'.
     */
    private void parse(JsonArray array) throws JsonCodecException
    {
        if (current() != '[')
        {
            return;
        }
        beg++;//skip '['
        if (skipBlank() == ']')
        {
            beg++;
            return;
        }
        for (; !eof();)
        {
            JsonValue value = getValue();
            array.add(value);
            // A separator check after each element; "[]" is handled before the loop.
            char ch = skipBlank();
            if (ch == ']')
            {
                beg++;
                break;
            }
            if (ch != ',')
            {
                throwException("array value no end");
            }
            beg++;
        }
    }
    
    /**
     * Leaves the cursor on the separator after the value without consuming it; parse(JsonObject)
     * and parse(JsonArray) consume it.
     */
    private JsonValue getValue() throws JsonCodecException
    {
        char ch = skipBlank();
        if (ch == '{')
        {
            JsonObject obj = new JsonObject();
            parse(obj);
            return obj;
        }
        else if (ch == '[')
        {
            JsonArray array = new JsonArray();
            parse(array);
            return array;
        }
        else if (ch == '"')
        {
            return JsonString.from(getString());
        }
        String token = getToken();
        // The token must stop at a structural character; reaching the end of the data instead
        // gives '\0' and is reported as "no value end".
        ch = skipBlank();
        if (ch != ',' && ch != '}' && ch != ']')
        {
            throwException("no value end");
        }
        // E.g. "[,1]" gives an empty token at ',', which passes the end check above and fails
        // here.
        if (token == null || token.length() == 0)
        {
            throwException("empty value");
        }
        switch(token)
        {
            // JSON null becomes a Java null, which is then stored as is in the object or array.
            case "null" :
                return null;
            case "true" :
                return new JsonBoolean(true);
            case "false" :
                return new JsonBoolean(false);
            // Any other token, including bare words, goes to JsonNumber unchecked here; e.g. "12.5
            // ," gives the token "12.5".
            default:
                return new JsonNumber(token);
        }
    }
    
    /**
     * Quoted names are unescaped; unquoted names are taken as a raw token, so {a:1} parses. The
     * cursor ends just after the ':'.
     */
    private String getName() throws JsonCodecException
    {
        String name;
        char ch = skipBlank();
        if (ch == '"')
        {
            name = JsonString.unescape(getString());
            ch = skipBlank();
        }
        else
        {
            name = getToken();
            ch = current();
        }
        if (ch != ':')
        {
            throwException("no name");
        }
        beg++;//skip ':'
        return name;
    }
    
    /**
     * Returns the literal including both quotes, with escapes still in place. A backslash also
     * skips the next character, so "a\"b" is returned as one 6-character string.
     */
    public String getString()
    {
        if (current() != '"')
        {
            return "";
        }
        int begin = beg++;
        while (!eof())
        {
            if (current() == '"')
            {
                break;
            }
            if (current() == '\\')
            {
                beg++;//skip char
            }
            beg++;
        }
        // Without a closing quote the text runs to end with no closing quote.
        if (!eof())
        {
            beg++;
        }
        return substr(begin, beg);
    }
    
    /**
     * Scans up to the next structural character or the end. Inner spaces are kept and trailing
     * ones trimmed, e.g. "  true  }" gives "true" with the cursor on '}'.
     */
    public String getToken()
    {
        while (!eof() && isBlankChar(current()))
        {
            beg++;
        }
        int begin = beg;
        while (!eof())
        {
            if (isTokenChar(current()))
            {
                break;
            }
            beg++;
        }
        int end = beg;//规避空格
        // This local end shadows the field end.
        while (end > begin && isBlankChar(get(end - 1)))
        {
            end--;
        }
        return substr(begin, end);
    }
    
    private char skipBlank()
    {
        while (!eof() && isBlankChar(current()))
        {
            beg++;
        }
        // '\0' at the end lets callers compare characters without a bounds check.
        return eof() ? '\0' : current();
    }
    
    private boolean eof()
    {
        return beg >= end;
    }
    
    private char current()
    {
        return get(beg);
    }
    
    private char get(int index)
    {
        return data.charAt(index);
    }
    
    private String substr(int begin, int end)
    {
        return data.substring(begin, end);
    }
    
    /**
    *
    * isBlankChar
    * @param ch char
    * @return boolean
    */
    public static boolean isBlankChar(char ch)
    {
        return Character.isWhitespace(ch);
    }

    /**
    *
    * isTokenChar
    * @param ch char
    * @return boolean
    */
    public static boolean isTokenChar(char ch)
    {
        // Quotes end a token too, so an unquoted run stops at a following string.
        return ch == '{' || ch == '}' || ch == '[' || ch == ']' || ch == ':' || ch == ',' || ch == '"';
    }
    
    /**
     * data is never changed; beg only grows, and end is an exclusive bound.
     */
    private String data;
    private int beg;
    private int end;
}
