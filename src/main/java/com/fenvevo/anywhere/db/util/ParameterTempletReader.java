/*
 * Reads an XML parameter template into a map keyed by parameter name, each entry a
 * ParameterProperty holding its enclosing function's name and description plus the parameter's
 * type, comment, default, bounds and restart and hide flags. parasPropertiesread does all the work
 * in one pass and records the path it read, which getInstallPath then returns.
 */
package com.fenvevo.anywhere.db.util;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class ParameterTempletReader {
	private String paraFilePath;//模板文件路径
	
	public void setInstallPath(String installpath) {
		this.paraFilePath = installpath;
	}

	public String getInstallPath() {
		return paraFilePath;
	}
	
	public HashMap<String ,ParameterProperty> parasPropertiesread(String paraFilePath) throws DocumentException {
		HashMap<String ,ParameterProperty> hm=new HashMap<String ,ParameterProperty>();
		// Overwrites the stored path, so getInstallPath reports the file most recently read even
		// if setInstallPath was called earlier.
		this.paraFilePath = paraFilePath;
		File f = new File(this.paraFilePath);
		SAXReader reader = new SAXReader();
		try {
			// External general entities, external parameter entities and external DTD loading are
			// turned off before parsing; if the first call throws, the later ones are skipped too.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			// 解析器不支持这些特性时沿用默认设置
		}
		// A missing or malformed file surfaces as the DocumentException this method declares.
		Document doc=reader.read(f);
		
		Element root =doc.getRootElement();
		//取得根节点的 function子节点
		Iterator functionlist=root.elementIterator("function");
		while(functionlist.hasNext()){
			Element functionele=(Element) functionlist.next();
			//获取function节点下的属性 
			String functionname=functionele.elementTextTrim("function_name");
			String func_desc = functionele.elementTextTrim("function_desc");
			//遍历function节点下的parameter 子节点
			Iterator paralist=functionele.elementIterator("parameter");
			while(paralist.hasNext()){
				Element paraele=(Element)paralist.next();
				ParameterProperty pp=new ParameterProperty();
				pp.setFuctionName(functionname);
				pp.setFunctionDesc(func_desc);
				pp.setName(paraele.elementTextTrim("parameter_name"));
				// A type element is required here: elementTextTrim gives null for an absent child,
				// and the extra trim would then throw.
				pp.setType(paraele.elementTextTrim("type").trim());
				// A literal backslash-n in the comment text becomes a real line break, so "a\nb"
				// shows as two lines. A parameter without a comment element keeps a null comment.
				String comment=paraele.elementTextTrim("comment");
				pp.setComment(comment==null?null:comment.replaceAll("\\\\n", "\n"));
				pp.setDefVal(paraele.elementTextTrim("default"));
				pp.setMaxValue(paraele.elementTextTrim("maxValue"));
				pp.setMinValue(paraele.elementTextTrim("minValue"));
				String restart = paraele.elementTextTrim("restart");
				// Absent, or "false" in any letter case, gives false; other text such as "yes"
				// calls no setter at all.
				if(restart == null || restart.equalsIgnoreCase("false")){
					pp.setRestart(false);
				}else if(restart.equalsIgnoreCase("true")){
					pp.setRestart(true);
				}
				
				String hide = paraele.elementTextTrim("hide");
				if(hide == null || hide.equalsIgnoreCase("false")){
					pp.setHide(false);
				}else if(hide.equalsIgnoreCase("true")){
					pp.setHide(true);	
				}
				// A later parameter with the same name, even under another function, replaces the
				// earlier entry.
				hm.put(pp.getName(), pp);
			}
			
		}
		
		return hm;
	}
	

}
