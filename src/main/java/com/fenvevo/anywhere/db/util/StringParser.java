/*
 * Converts strings to long or float values, raising an Exception with a localized message when the
 * input is null.
 */
package com.fenvevo.anywhere.db.util;

import com.fenvevo.anywhere.UniverLanguage;

/**
 * 对于字符串进行的操作集合类
 * 目前支持十进制  十六进制 八进制 的LONG类型的转换
 * 支持对于float类型的转换
 */
public class StringParser {

     public static long parserToLong(String value) throws Exception
     {
         long retval = 0;
         if (value==null)
             throw new Exception(UniverLanguage.getString("CONFIGWIZZARD_STRINGPARSER_0"));
	  value = value.trim();

         // The prefix is tested after trimming: " 0x1F " gives 31, "o17" gives 15 and plain "42"
         // is read as decimal; a sign before the prefix, as in "-0x1F", falls to decimal parsing
         // and throws NumberFormatException.
         if ((value.startsWith("0x")) || (value.startsWith("0X")))
         {
             retval = Long.parseLong(value.substring(2), 16);
         }
         else if ((value.startsWith("o")) || (value.startsWith("O")))
         {
             retval = Long.parseLong(value.substring(1), 8);
         }
         else
         {
             retval = Long.parseLong(value, 10);
         }
         return retval;
     }

     public static float parserToFloat(String value) throws Exception
     {
         float retval = 0;
         if (value==null)
             throw new Exception(UniverLanguage.getString("CONFIGWIZZARD_STRINGPARSER_5"));
         retval = Float.parseFloat(value.trim());
         return retval;
     }

}
