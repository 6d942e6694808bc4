/*
 * Serializable description of one installable component: id, parent id, size, type, name,
 * description, per-OS install path arrays and a selection flag. ComponentInfoListReader fills
 * these from XML, and ComponentInfoListWriter rebuilds the XML tree from them by matching parent
 * ids. Identity rests on the id alone, because equals and hashCode both read only cmpID.
 */
package com.fenvevo.setup.util;

import java.io.Serializable;

public class ComponentInfo implements Serializable{
    private int cmpID = 0;
    /**
     * A parent id of 0 marks a top-level component when ComponentInfoListWriter nests components.
     */
    private int parentCmpID = 0;
    private int cmpSize = 0;
    private int cmpType = 0;
    private String cmpName = null;
    private String cmpDespn = null;
    /**
     * Arrays may hold several paths, but toString shows only element 0 of each.
     */
    private String[] installPathWindows = null;
    private String[] installPathLinux = null;

    /**
     * Set by neither constructor that takes arguments and not copied by the copy constructor, so
     * every new or copied instance starts unselected.
     */
    private boolean selected = false;

    public ComponentInfo() {}

    public ComponentInfo(int cmpID,
                         int parentCmpID,
                         int cmpSize,
                         int cmpType,
                         String cmpName,
                         String cmpDespn,
                         String[] installPathWindows,
                         String[] installPathLinux)
    {
        this.cmpID = cmpID;
        this.parentCmpID = parentCmpID;
        this.cmpSize = cmpSize;
        this.cmpType = cmpType;
        this.cmpName = cmpName;
        this.cmpDespn = cmpDespn;
        this.installPathWindows = installPathWindows;
        this.installPathLinux = installPathLinux;
    }

    /**
     * Copies field values, but the path arrays are the same array objects as in other, so writing
     * into an element affects both. A null argument yields a default instance with id 0.
     */
    public ComponentInfo(ComponentInfo other){
        if(other != null){
            this.cmpID = other.cmpID;
            this.parentCmpID = other.parentCmpID;
            this.cmpSize = other.cmpSize;
            this.cmpType = other.cmpType;
            this.cmpName = other.cmpName;
            this.cmpDespn = other.cmpDespn;
            this.installPathWindows = other.installPathWindows;
            this.installPathLinux = other.installPathLinux;
        }
    }

    /**
     * Two instances with the same id are equal even if every other field differs. Changing the id
     * with setID while the object sits in a hash-based collection leaves it under its old hash.
     */
    public boolean equals(Object other){
        if(other instanceof ComponentInfo
                && this.cmpID == ((ComponentInfo)other).getID())
            return true;
        else
            return false;
    }

    public int hashCode(){
        return this.cmpID;
    }

    /**
     * Prints paths only when both arrays are non-null and non-empty. For example, a Windows path
     * with a null Linux array prints "null" for both.
     */
    public String toString(){
        String ret = "";
        if(installPathWindows != null && installPathWindows.length > 0
                && installPathLinux != null && installPathLinux.length > 0){
            ret = "ID:           " + this.cmpID + "\n" +
                "ParentID:     " + this.parentCmpID + "\n" +
                "Size:         " + this.cmpSize + "\n" +
                "Type:         " + this.cmpType + "\n" +
                "Name:         " + this.cmpName + "\n" +
                "Description:  " + this.cmpDespn + "\n" +
                "Windows Path: " + installPathWindows[0] + "\n" +
                "Linux Path:   " + installPathLinux[0] + "\n" +
                "Selected:     " + this.selected;
        }
        else{
            ret = "ID:           " + this.cmpID + "\n" +
                "ParentID:     " + this.parentCmpID + "\n" +
                "Size:         " + this.cmpSize + "\n" +
                "Type:         " + this.cmpType + "\n" +
                "Name:         " + this.cmpName + "\n" +
                "Description:  " + this.cmpDespn + "\n" +
                "Windows Path: " + "null" + "\n" +
                "Linux Path:   " + "null" + "\n" +
                "Selected:     " + this.selected;
        }

        return ret;
    }

    public boolean isSelected(){
        return selected;
    }

    public void setSelected(boolean ifSelected){
        selected = ifSelected;
    }

    public int getID(){
        return this.cmpID;
    }

    public int getParentID(){
        return this.parentCmpID;
    }

    public int getSize(){
        return this.cmpSize;
    }

    public int getType(){
        return this.cmpType;
    }

    public String getName(){
        return this.cmpName;
    }

    public String getDescription(){
        return cmpDespn;
    }

    /**
     * Returns the internal array itself, not a copy.
     */
    public String[] getWindowsInstallPath(){
        return installPathWindows;
    }

    public String[] getLinuxInstallPath(){
        return installPathLinux;
    }

    public void setID(int cmpID){
        this.cmpID = cmpID;
    }

    public void setParentID(int parentCmpID){
        this.parentCmpID = parentCmpID;
    }

    public void setSize(int cmpSize){
        this.cmpSize = cmpSize;
    }

    public void setType(int cmpType){
        this.cmpType = cmpType;
    }

    public void setName(String cmpName){
        this.cmpName = cmpName;
    }

    public void setDescription(String cmpDespn){
        this.cmpDespn = cmpDespn;
    }

    public void setWindowsInstallPath(String[] installPathWindows){
        this.installPathWindows = installPathWindows;
    }

    public void setLinuxInstallPath(String[] installPathLinux){
        this.installPathLinux = installPathLinux;
    }

}
