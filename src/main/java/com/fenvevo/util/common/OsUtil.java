package com.fenvevo.util.common;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

/**
 * 系统的工具类，主要用于获取系统的主要信息。
 */
public class OsUtil {
    /**
     * 获取环境变量
     */
    public static Map<String, String> getEnvionmentVariables() {
        // Returns the JVM's unmodifiable environment map; a missing variable gives null.
        return System.getenv();
    }
    /**
	 * 获取当前jar包文件
	 */
    public static File getCurrentJarFile() {
	    String path = OsUtil.class.getProtectionDomain().getCodeSource().getLocation()
		    .getFile();
	    String jarPath = null;
	    try {
		    // The code-source file is URL-encoded, for example %20 for a space; a '+' is a plus
		    // there, so it is kept from being decoded into a space.
		    jarPath = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
	    } catch (UnsupportedEncodingException e) {
		    return null;
	    }
	    return new File(jarPath);
	    
    }
}
