/*
 * Writes a ComponentInfoList in the two formats ComponentInfoListReader loads. One is a
 * serialization stream in the same six-object order. The other is pretty-printed UTF-8 XML that
 * rebuilds the component tree from the flat list by parent id, nesting children under a "children"
 * element. Top-level items are those with parent id 0. One XMLWriter serves each instance and is
 * pointed at the caller's stream on each XML write.
 */
package com.fenvevo.setup.util;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.dom4j.tree.DefaultElement;

public class ComponentInfoListWriter{

    /**
     * Shared across calls; writeXmlFormat switches its target stream with setOutputStream every
     * time.
     */
    XMLWriter writer = null;

    public ComponentInfoListWriter() throws UnsupportedEncodingException{
        OutputFormat format   = OutputFormat.createPrettyPrint();
        writer = new XMLWriter(format);
    }

    /**
     * The order must match loadOinFormat. Closing the ObjectOutputStream also closes the caller's
     * stream.
     */
    public void writeOinFormat(ComponentInfoList list, OutputStream out) throws IOException{
        ObjectOutputStream oout = new ObjectOutputStream(out);
        oout.writeObject(new Integer(list.getCmpsNum()));
        oout.writeObject(new Integer(list.getTotalSize()));
        oout.writeObject(list.getSourcePathName());
        oout.writeObject(list.getMainDirName());
        oout.writeObject(list.getMainDirectory());
        oout.writeObject(list.getCmpInfoArrayList());
        oout.close();
    }

    public void writeXmlFormat(ComponentInfoList list, OutputStream out)
                throws UnsupportedEncodingException, IOException
    {
        writer.setOutputStream(out);
        Document document   = DocumentHelper.createDocument();
        document.setXMLEncoding("UTF-8");
        Element cmpsListElement = document.addElement( "cmpslist" );
        // Parent id 0 selects the top-level components.
        ArrayList cmpInfoElemList = createCmpInfoElementList(list.getCmpInfoArrayList(), 0);
        for(Iterator elemIter = cmpInfoElemList.iterator(); elemIter.hasNext(); ){
            cmpsListElement.add((Element)elemIter.next());
        }
        writer.write( document );
        writer.flush();
        writer.close();
    }

    /**
     * Rescans the whole list at each level, keeping list order among siblings. For example, [A(1,
     * parent 0), B(2, parent 1), C(3, parent 0)] yields A containing B, then C. A component whose
     * parent chain never reaches 0 is never written.
     */
    protected ArrayList createCmpInfoElementList(ArrayList cmpInfoList, int parentID){
        ArrayList retList = new ArrayList();

        for(Iterator infoIter = cmpInfoList.iterator(); infoIter.hasNext(); ){
            ComponentInfo cmpInfo = (ComponentInfo)infoIter.next();
            if(cmpInfo.getParentID() == parentID){
                // An item with id 0 and parent 0 matches on the top-level pass; the check below
                // keeps it from recursing with parentID 0 again without end.
                Element cmpInfoElem = createCmpInfoElement(cmpInfo);
                // a component given its own id as parent id has no children of its own
                ArrayList childCmpInfoList = (cmpInfo.getID() == parentID) ? new ArrayList()
                        : createCmpInfoElementList(cmpInfoList, cmpInfo.getID());
                if(childCmpInfoList.size() > 0){
                    Element childRoot = new DefaultElement("children");
                    for(Iterator childIter = childCmpInfoList.iterator(); childIter.hasNext(); ){
                        childRoot.add((Element)childIter.next());
                    }
                    cmpInfoElem.add(childRoot);
                }
                retList.add(cmpInfoElem);
            }
        }

        return retList;
    }

    protected Element createCmpInfoElement(ComponentInfo cmpInfo) {
        Element root = null;
        root = new DefaultElement("cmpitem");
        root.addAttribute("id", "" + cmpInfo.getID());
        root.addAttribute("size", "" + cmpInfo.getSize());
        root.addAttribute("name", cmpInfo.getName());
        // A type id absent from the map makes get return null, and toString then throws
        // NullPointerException.
        root.addAttribute("cmpType", XMLCmpsListConst.CMPTYPE_IdToStr_MAP.get(new Integer(cmpInfo.getType())).toString());

        // Falls back to the name and stores it back into the passed ComponentInfo, so the caller's
        // object is changed.
        if(cmpInfo.getDescription() == null)
            cmpInfo.setDescription(cmpInfo.getName());
        Element despnElem = new DefaultElement("description");
        despnElem.addText(cmpInfo.getDescription());
        root.add(despnElem);

        // The installPath element appears only if at least one array is non-null, with linux
        // before windows. An empty array produces an empty OS element.
        if(cmpInfo.getLinuxInstallPath() != null || cmpInfo.getWindowsInstallPath() != null){
            Element installPathElem = new DefaultElement("installPath");
            root.add(installPathElem);
            if(cmpInfo.getLinuxInstallPath() != null){
                Element linuxElem = new DefaultElement("linux");
                addPathListToElement(linuxElem, cmpInfo.getLinuxInstallPath());
                installPathElem.add(linuxElem);
            }
            if(cmpInfo.getWindowsInstallPath() != null){
                Element windowsElem = new DefaultElement("windows");
                addPathListToElement(windowsElem, cmpInfo.getWindowsInstallPath());
                installPathElem.add(windowsElem);
            }
        }

        return root;
    }

    /**
     * Adds one path child per array entry, in array order.
     */
    protected void addPathListToElement(Element parent, String[] paths){
        for(int idx = 0; idx < paths.length; idx++){
            Element pathElem = new DefaultElement("path");
            pathElem.addText(paths[idx]);
            parent.add(pathElem);
        }
    }

}
