/*
 * Defines label strings for a component-list XML document whose root tag is cmpslist. It also
 * builds two lookup tables between component-type names and the integer ids declared in
 * ComponentInfoList. The static block fills the name-to-id map first and then derives the
 * id-to-name map from it, so both are ready once the class is loaded.
 */
package com.fenvevo.setup.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class XMLCmpsListConst {

    /**
     * Labels for list-wide values: component count, total size, source path and main directory.
     * maindir and maindirectory are distinct strings, so a lookup must use the exact one wanted.
     */
    public final static String  CMP_NUM_LABLE           = "cmpnum";
    public final static String  TOTAL_SIZE_LABLE        = "totalsize";
    public final static String  SOURCE_PATH_LABLE       = "sourcepath";
    public final static String  MAIN_DIR_LABLE          = "maindir";
    public final static String  MAIN_DIRECTORY_LABLE    = "maindirectory";

    public final static String  ROOT_LABLE              = "cmpslist";
    public final static String  ID_LABLE               = "id";
    public final static String  NAME_LABLE              = "name";
    public final static String  SIZE_LABLE              = "size";
    public final static String  CMP_TYPE_LABLE          = "cmpType";
    public final static String  DESC_LABLE              = "description";
    public final static String  CHILDREN_LABLE          = "children";
    public final static String  INSTALL_PATH_LABLE      = "installPath";
    public final static String  WINDOWS_LABLE           = "windows"; // install
                                                                     // path for
                                                                     // windows
    public final static String  LINUX_LABLE             = "linux"; // install
    // path for
    // linux
    public final static String  PATH_LABLE              = "path"; // "path" for
                                                                     // the child
                                                                     // node of
                                                                     // "linux"
                                                                     // & "windows"

    public final static String  CMP_ITEM_LABLE          = "cmpitem";

    /**
     * These are raw, public, mutable maps. StrToId maps a name such as "CMPTYPE_SERVER" to a boxed
     * Integer id, and IdToStr maps back. Lookups in IdToStr therefore need an Integer key, which
     * autoboxing an int supplies.
     */
    public static HashMap       CMPTYPE_StrToId_MAP     = null;
    public static HashMap       CMPTYPE_IdToStr_MAP     = null;
    static {
        CMPTYPE_StrToId_MAP = new HashMap();
        CMPTYPE_IdToStr_MAP = new HashMap();

        // Each key is spelled exactly like the ComponentInfoList constant it maps to. A lookup
        // resolves only when the given string matches a key character for character, case
        // included.
        CMPTYPE_StrToId_MAP.put("CMPTYPE_SERVER_TYPICAL", new Integer(ComponentInfoList.CMPTYPE_SERVER_TYPICAL)); // 安装类型为“普通用户”、“开发人员”，服务器端文件列表
        CMPTYPE_StrToId_MAP.put("CMPTYPE_CLIENT_TYPICAL", new Integer(ComponentInfoList.CMPTYPE_CLIENT_TYPICAL)); // 安装类型为“普通用户”、“开发人员”，客户端文件列表
        CMPTYPE_StrToId_MAP.put("CMPTYPE_SERVER_CONFIG", new Integer(ComponentInfoList.CMPTYPE_SERVER_CONFIG)); // 配置类型为“普通模式”、“同步模式”，服务器端文件列表
        CMPTYPE_StrToId_MAP.put("CMPTYPE_SERVER_SERVICE", new Integer(ComponentInfoList.CMPTYPE_SERVER_SERVICE)); // 配置类型为“普通模式”、“同步模式”，配置服务所需的文件列表
        CMPTYPE_StrToId_MAP.put("CMPTYPE_SERVER_CONFIG_NOCOPY", new Integer(ComponentInfoList.CMPTYPE_SERVER_CONFIG_NOCOPY)); // 配置类型为“普通模式”、“同步模式”，服务器端文件列表，安装完后不需要复制
        CMPTYPE_StrToId_MAP.put("CMPTYPE_CLIENT_REGCONFIG", new Integer(ComponentInfoList.CMPTYPE_CLIENT_REGCONFIG)); // 为客户端创建注册表项文件相关的文件列表
        CMPTYPE_StrToId_MAP.put("CMPTYPE_CLIENT_DLLCONFIG", new Integer(ComponentInfoList.CMPTYPE_CLIENT_DLLCONFIG)); // 客户端配置时，用于注册的dll文件列表
        CMPTYPE_StrToId_MAP.put("CMPTYPE_ALLNEEDED", new Integer(ComponentInfoList.CMPTYPE_ALLNEEDED)); // 所有必要的文件列表，即安装文件时使用的文件列表，这份文件列表只存在于安装光盘中，安装完成后会被删除
        CMPTYPE_StrToId_MAP.put("CMPTYPE_SERVER", new Integer(ComponentInfoList.CMPTYPE_SERVER)); // 所有服务器端需要的文件列表
        CMPTYPE_StrToId_MAP.put("CMPTYPE_CLIENT", new Integer(ComponentInfoList.CMPTYPE_CLIENT)); // 所有客户端需要的文件列表
        CMPTYPE_StrToId_MAP.put("CMPTYPE_OTHER", new Integer(ComponentInfoList.CMPTYPE_OTHER)); // 其它文件列表

        // Builds the reverse map by walking the forward entries. If two names shared one id, the
        // name visited last in HashMap order would win, and the other name would have no reverse
        // entry.
        Set cmpTypeSet = CMPTYPE_StrToId_MAP.entrySet();
        for (Iterator it = cmpTypeSet.iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            CMPTYPE_IdToStr_MAP.put(e.getValue(), e.getKey());
        }

    }

}
