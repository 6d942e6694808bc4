/*
 * Holds string constants used as option keys and their candidate values, plus one enum of file
 * kinds. Every field is static and final, so callers read them through the class without creating
 * an instance.
 */
package com.fenvevo.bkrs.util;

public class ConstantParams {

	/**
	 * Dash-prefixed flags, unlike the bare words used for every other key in this class.
	 */
	public static final String HOSTNAME = "-h";
	public static final String PORT = "-p";
	public static final String DATABASE = "-d";
	public static final String USERNAME_PASSWORD = "-u";

	/**
	 * The three LEVEL_ constants below share this key's name as a prefix and serve as its
	 * candidate values.
	 */
	public static final String LEVEL = "level";

	public static final String LEVEL_FULL = "full";

	public static final String LEVEL_SCHEMA = "schema";

	public static final String LEVEL_TABLE = "table";

	/**
	 * Boolean settings are spelled as these strings rather than as Java booleans.
	 */
	public static final String TRUE = "true";

	public static final String FALSE = "false";
	
	public static final String EXCLUDETABLE = "excludetable";

	public static final String FILE = "file";

	public static final String LOG = "log";

	public static final String ENCRYPTED = "encrypted";

	public static final String DECRYPTED = "decrypted";

	/**
	 * The constants are lower-case, so name() and toString() give the same lower-case text as the
	 * string keys around them.
	 */
	public enum FILETYPE {
		osr, zip, log
	}

	public static final String COMPRESS = "compress";

	/**
	 * MODE_ENTIRETY and MODE_DEFINEONLY share this key's name as a prefix and serve as its
	 * candidate values.
	 */
	public static final String MODE = "mode";

	public static final String MODE_ENTIRETY = "entirety";

	public static final String MODE_DEFINEONLY = "defineonly";

	public static final String IGNORE = "ignore";
	
	/* 恢复参数 begin */
	public static final String MARKLOGGING = "marklogging";
	public static final String ENABLELOGGING = "enablelogging";

	public static final String VIEW = "view";
	public static final String SEQUENCE = "sequence";
	public static final String PROCEDURE = "procedure";
	public static final String CONSTRAINT = "constraint";
	public static final String INDEX = "index";
	public static final String TRIGGER = "trigger";
	public static final String PACKAGE = "package";
	public static final String SYNONYM = "synonym";
	public static final String RECREATESCHEMA = "recreateschema";
	public static final String RECREATETABLE = "recreatetable";
	public static final String CREATETABLEIFNEO = "createtableifneo";
	public static final String RECREATEOTHEROBJECT = "recreateotherobject";
	public static final String TABLESPACE = "tablespace";
	public static final String DELETETABLEDATA = "deletetabledata";
	public static final String CHECKVALIDATE = "checkvalidate";
	public static final String FROMUSER = "fromuser";
	public static final String TOUSER = "touser";
	public static final String STRINGCHARSET = "stringcharset";
	/* 恢复参数 end */

	public static final String QUERY = "query";
	public static final String EXCEL = "excel";
	/**
	 * XLS and XLSX hold digit strings, not the file suffixes their names suggest, so compare
	 * against these constants rather than against literal suffixes.
	 */
	public static final String XLS = "2003";
	public static final String XLSX = "2007";
	public static final String REDATAMODE = "redatamode";
	public static final String COVER = "cover";
	public static final String ADD = "add";
	/* excel导入api end */

	/* 导出文件密钥类型 begin */
	public static final String TYPE = "type";

	public static final String GRANTS = "grants";

	public static final String SM4ENCRYPT = "sm4encrypt";

	public static final String SM4DECRYPT = "sm4decrypt";
	/* 导出文件密钥类型 end */

	/* 缓冲区大小 begin */
	public static final String BUFFER = "buffer";
	/* 缓冲区大小 end */
	
	public static final String PRINTEXCP = "printExcp";

	/**
	 * This key, like printExcp, indexStorageTS, saveFile and openFile, uses camel case, unlike the
	 * all-lower-case keys earlier in the class.
	 */
	public static final String TABLESTORAGETS = "tableStorageTS"; // 表存储表空间名

	public static final String INDEXSTORAGETS = "indexStorageTS"; // 索引存储表空间名
	
	//业务服务端保存文件参数
	public static final String SAVEFILE = "saveFile";
	
	//业务客户端方式开启文件
	public static final String OPENFILE = "openFile";

}
