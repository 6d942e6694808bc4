/*
 * Loads component data into a ComponentInfoList, either from a Java serialization stream with a
 * fixed object order or from XML made of nested cmpitem elements. XML items are flattened
 * depth-first, so each item precedes its descendants and every child gets its enclosing item's id
 * as parent id. Top-level items keep parent id 0. Names and descriptions are looked up in resource
 * strings under "comp." keys for the reader's locale.
 */
package com.fenvevo.setup.util;

import com.fenvevo.anywhere.UniverLanguage;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class ComponentInfoListReader{

    /**
     * One parser per reader, reused by every loadXmlFormat call.
     */
    private SAXReader reader;
    private Locale readLanguage = null;

    public ComponentInfoListReader(){
        this(UniverLanguage.getLocale());
    }

    public ComponentInfoListReader(Locale language){
        this.reader = new SAXReader();
        // keep the parser from resolving external entities and DTDs
        try{
            this.reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            this.reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            this.reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch(SAXException ex){
        }
        this.readLanguage = language;
    }

    /**
     * Reads six objects in the exact order ComponentInfoListWriter.writeOinFormat writes them. A
     * wrong type at any position throws ClassCastException, which is rethrown unchanged.
     */
    public void loadOinFormat(ComponentInfoList list, InputStream in) throws Exception{
        try{
            ObjectInputStream oin = new ObjectInputStream(in);
            list.setCmpsNum(((Integer)oin.readObject()).intValue());
            list.setTotalSize(((Integer)oin.readObject()).intValue());
            list.setSourcePathName((String)oin.readObject());
            list.setMainDirName((String)oin.readObject());
            list.setMainDirectory((String)oin.readObject());
            list.setCmpInfoArrayList((ArrayList)oin.readObject());
            oin.close();
        }
        catch(Exception ex){
            throw ex;
        }
    }

    /**
     * Each top-level cmpitem yields one flattened list, which is passed to addComponentInfo as a
     * unit.
     */
    public void loadXmlFormat(ComponentInfoList list, InputStream in) throws Exception{
        Document doc = reader.read(in);
        Element workRoot = doc.getRootElement();
        for(Iterator cmpItemIter = workRoot.elements("cmpitem").iterator();
                cmpItemIter.hasNext();){
            list.addComponentInfo(loadCmpInfoListFromElement((Element)cmpItemIter.next()));
        }
    }

    /**
     * Recurses depth-first. For example, A(id 1) containing B(id 2), which contains C(id 3),
     * returns [A, B, C], with B given parent 1 and C parent 2. Only element 0 of each child list
     * is reparented, because deeper calls already set the parents of the rest.
     */
    protected ArrayList loadCmpInfoListFromElement(Element element){
        ArrayList cmpInfoList = new ArrayList();

        ComponentInfo cmpBaseInfo = loadCmpBaseInfo(element);
        cmpInfoList.add(cmpBaseInfo);

        Element childrenElem = element.element("children");
        if(childrenElem != null){
            for(Iterator cmpItemIter = childrenElem.elements("cmpitem").iterator();
                    cmpItemIter.hasNext();)
            {
                ArrayList children = loadCmpInfoListFromElement((Element)cmpItemIter.next());
                ((ComponentInfo)children.get(0)).setParentID(cmpBaseInfo.getID());
                cmpInfoList.addAll(children);
            }
        }

        return cmpInfoList;
    }

    protected ComponentInfo loadCmpBaseInfo(Element element){
        ComponentInfo cmpInfo = new ComponentInfo();

        // A missing id or size becomes 0. Non-numeric text throws NumberFormatException out of
        // loadXmlFormat.
        cmpInfo.setID(Integer.parseInt(getElementValue(element, "id", "0")));
        // The localized default still goes through the "comp." lookup in getElementValue, like any
        // value found in the XML.
        cmpInfo.setName(getElementValue(element, "name", UniverLanguage.getStringInAnywhere("ANYWHERE_COMPONENTINFOLISTREADER_1")));
        cmpInfo.setDescription(getElementValue(element, "description", UniverLanguage.getStringInAnywhere("ANYWHERE_COMPONENTINFOLISTREADER_1")));
        // A missing or unrecognized type string maps to CMPTYPE_OTHER.
        cmpInfo.setType(getCmpTypeId(getElementValue(element, "cmpType", null)));
        cmpInfo.setSize(Integer.parseInt(getElementValue(element, "size", "0")));

        Element pathElems = element.element("installPath");
        if(pathElems != null){
            Element winPathElem = pathElems.element("windows");
            if(winPathElem != null)
                cmpInfo.setWindowsInstallPath(getInstallPathList(winPathElem));

            Element linuxPathElem = pathElems.element("linux");
            if(linuxPathElem != null)
                cmpInfo.setLinuxInstallPath(getInstallPathList(linuxPathElem));
        }

        return cmpInfo;
    }

    /**
     * Returns trimmed path texts in document order, or an empty array when there are no path
     * children.
     */
    protected String[] getInstallPathList(Element element){
        List paths = element.elements("path");

        String[] retPaths = new String[paths.size()];
        for(int i = 0; i < paths.size(); i++){
            retPaths[i] = ((Element)paths.get(i)).getTextTrim();
        }

        return retPaths;
    }

    /**
     * Attributes win over child elements. For example, <cmpitem id="5"><id>7</id></cmpitem> yields
     * "5", and the default is used only when both are absent.
     */
    protected String getElementValue(Element element, String name, String defaultValue){
        String value = element.attributeValue(name);
        if(value == null){
            value = element.elementText(name);
            if(value == null){
                value = defaultValue;
            }
        }

        // For these two names the value found is not returned directly; it becomes the key suffix.
        // So name="core" returns the resource string for "comp.core".
        if("name".equals(name) || "description".equals(name)){
            value = getBundleString("comp." + value);
        }

        return value;
    }

    private String getBundleString(String resourceString){
        return UniverLanguage.getStringInAnywhere(resourceString, readLanguage);
    }

    protected int getCmpTypeId(String cmpTypeStr){
        Object typeId = XMLCmpsListConst.CMPTYPE_StrToId_MAP.get(cmpTypeStr);
        return ((typeId != null)?(((Integer)typeId).intValue()):ComponentInfoList.CMPTYPE_OTHER);
    }

}
