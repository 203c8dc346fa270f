/*
 * Holds the JSON punctuation and literal tokens shared by the other JSON classes, and converts
 * between short message-class names and fully qualified ones by stripping or adding one fixed
 * package prefix.
 */
package com.huawei.ecs.mtk.json;

/**
 * Json constants and utilities.
 * 
 */
public class Json
{
    public final static char    OBJECT_BEG_CHAR      = '{';
    public final static char    OBJECT_END_CHAR      = '}';
    public final static char    ARRAY_BEG_CHAR       = '[';
    public final static char    ARRAY_END_CHAR       = ']';
    public final static char    NAME_TAG_CHAR        = ':';
    public final static char    VALUE_SEP_CHAR       = ',';
    public final static String  TRUE_TAG             = "true";
    public final static String  FALSE_TAG            = "false";
    public final static String  NULL_TAG             = "null";
    public final static char    STRING_TAG_CHAR      = '"';
    public final static char    ESCAPE_CHAR          = '\\';
    public final static String  NEWLINE_STR          = "\n";
    public final static String  INDENT_STR           = "    ";
    
    public final static String  ECS_MIP_MSG_PREFIX   = "com.huawei.ecs.mip.";

    public static String removePrefix(String name)
    {
        if (name == null)
        {
            return name;
        }
        else if (name.startsWith(ECS_MIP_MSG_PREFIX))
        {
            // 19 is the length of the prefix, so the prefix followed by Foo becomes Foo; names
            // without the prefix pass through unchanged.
            return name.substring(19);
        }
        else
        {
            return name;
        }
    }

    public static String addPrefix(String name)
    {
        // Prefixes unconditionally, so a null name yields the prefix followed by the text null.
        return ECS_MIP_MSG_PREFIX + name;
    }

}
