/*
 * Guesses the encoding of raw bytes by trying UTF-8, GB18030 and Big5 in order. It keeps the first
 * decoding that re-encodes to exactly the input bytes; pure ASCII round-trips under UTF-8, so the
 * first candidate wins. If none matches, or a charset is unsupported, the platform default charset
 * decodes the bytes.
 */
package com.fenvevo.util.common;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class EncodeUtil {

    // 定义要尝试的解码器列表
    private final static String[] TRY_DECODERS = { "utf8", "gb18030", "big5" };

    /***
     * 尝试解码，如果能直接编码回原来的字节就采用这种编码表示  
     * @param bytes
     * @return
     */
    public static String tryDecode(byte[] bytes) {
        // Null or empty input returns null, not an empty string.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        String result = null;
        try {
            for (String decoder : TRY_DECODERS) {
                String src = new String(bytes, decoder);// 尝试解码
                // 将解码后的字符串重新编码，判断是否与原始字节相等
                byte[] encodeBytes = src.getBytes(decoder);
                if (Arrays.equals(bytes, encodeBytes)) {
                    result = src;
                    break;
                }
            }
        } catch (UnsupportedEncodingException e) {
            // ignore
        }
        // 如果遍历解码器之后都不匹配，那么就用原先的解码方式，转换成字符串
        if(null ==result) {
            result = new String(bytes);
        }
        return result;
    }

}
