/*
 * Small shared helpers: a default 12-point plain Dialog font and log4j logger lookup. dom4j XML
 * parsing from a file or URL runs with external entities and external DTD loading turned off.
 * There is also array-to-list copying and splitting a path into parent and file name.
 */
package com.fenvevo.util.common;

import java.awt.Font;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class OscarUtil {
    private static Font    defaultFont      = new Font("Dialog", Font.PLAIN, 12);

    public static Font getDefaultFont() {
        return defaultFont;
    }
    
    
    public static Logger getLog(Class clazz) {
        return Logger.getLogger(clazz);
    }
    
    // 关闭外部实体和外部DTD的加载
    private static SAXReader createReader() {
        // The three features are set in order inside one try. A SAXException from one skips those
        // after it, and the reader is returned either way.
        SAXReader reader = new SAXReader();
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            // ignore
        }
        return reader;
    }
    
    public static Document readXML(String filename) throws DocumentException {
        Document document = null;
        SAXReader reader = createReader();
        document = reader.read(new File(filename));
        return document;
    }
    
    public static Document readXML(URL url) throws DocumentException {
        Document document = null;
        SAXReader reader = createReader();
        document = reader.read(url);
        return document;
    }
    
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> toArrayList(Object[] o){
        ArrayList<T> array = new ArrayList<T>();
        for(Object a : o){
            array.add((T) a);
        }
        return array;
        
    }
    /**
     * 文件路径分割
     */
    public static String[] parserFilePath(String fullPathname){
        String parentPath = "";
        String fileName = "";
        
        // Splits at whichever of the last '/' or '\\' comes later and keeps the separator on the
        // parent. Example: "C:\\a/b.txt" gives ["C:\\a/", "b.txt"]. With no separator, a trailing
        // separator or null input, both parts are empty strings.
        if(fullPathname!=null && fullPathname.length()>0){
            int index = fullPathname.lastIndexOf("/");
            int index2 = fullPathname.lastIndexOf("\\");
            if(index2>index){
                index = index2;
            }
            if(index>=0 && index<fullPathname.length()-1){
                parentPath = fullPathname.substring(0, index+1);
                fileName = fullPathname.substring(index+1);
            }
        }
        return new String[] {parentPath, fileName};
    }
}
