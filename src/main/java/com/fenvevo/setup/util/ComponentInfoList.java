/*
 * Keeps a flat list of ComponentInfo records that form a tree through their parent IDs, together
 * with a running component count and total size that the add and remove methods keep in step.
 * Queries by ID, type or selection state, and tree walks to children, descendants, ancestors,
 * roots and leaves, all work by scanning that list from the start. Selection changes spread from a
 * component to its descendants, and derived results such as the selected tree or the deletable set
 * are built by chaining these walks. The whole list can be written to an "oin" file with Java
 * object serialization, and it can be filled from "oin" or "xml" files through a
 * ComponentInfoListReader built with the read locale. Static helpers return the type codes that
 * make up each kind of install, and some of them vary with UniverFileManager.osType.
 */
package com.fenvevo.setup.util;

import com.fenvevo.anywhere.UniverFileManager;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.UniverOptionPane;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class ComponentInfoList
{
    /**
     * Component types are only ever compared with ComponentInfo.getType() by exact equality, so no
     * code here relies on these values being ordered or contiguous.
     */
    public static final int CMPTYPE_SERVER_TYPICAL        = 0;
    public static final int CMPTYPE_CLIENT_TYPICAL        = 1;
    public static final int CMPTYPE_SERVER_CONFIG         = 2;
    public static final int CMPTYPE_SERVER_SERVICE        = 3;
    public static final int CMPTYPE_SERVER_CONFIG_NOCOPY  = 4;
    public static final int CMPTYPE_CLIENT_REGCONFIG      = 5;
    public static final int CMPTYPE_CLIENT_DLLCONFIG      = 6;
    public static final int CMPTYPE_ALLNEEDED             = 97;
    public static final int CMPTYPE_SERVER                = 98;
    public static final int CMPTYPE_CLIENT                = 99;
    public static final int CMPTYPE_OTHER                 = 100;

    /**
     * Running count of stored components; the add and remove methods change it one at a time,
     * while setCmpsNum and setCmpInfoArrayList bypass it, so call recaculate after replacing the
     * list.
     */
    private int cmpsNum                                   = 0;
    /**
     * Running sum of getSize() over the stored components, kept in step with cmpsNum by the same
     * methods; it is an int, so the sizes must fit in that range.
     */
    private int totalSize                                 = 0;
    private String sourcePathName                         = null;
    private String mainDirName                            = null;
    private String mainDirectory                          = null;
    /**
     * Stays null until the first add or until a constructor is given at least one ComponentInfo;
     * every query therefore checks for null before iterating.
     */
    private ArrayList cmpsInfoArrayList                   = null;

    /**
     * Field initializers run before any constructor body, so the no-argument and ArrayList
     * constructors pass this default locale to the reader.
     */
    private Locale readLanguage                           = UniverLanguage.getLocale();
    /**
     * Built once in each constructor; setReadLanguage later changes only the field, and the reader
     * keeps the locale it was built with.
     */
    private ComponentInfoListReader reader                = null;

    public ComponentInfoList()
    {
        reader = new ComponentInfoListReader(readLanguage);
    }

    public ComponentInfoList(
        Locale     readLang
    )
    {
        // The field initializer has already stored the default locale, and this assignment
        // replaces it before the reader is built.
        this.readLanguage = readLang;

        reader = new ComponentInfoListReader(readLang);
    }

    /**
     * Adopts the given list's ComponentInfo elements into a new internal list; other element types
     * are skipped, and no validation or duplicate check is done here, unlike addComponentInfo.
     */
    public ComponentInfoList(
        ArrayList                    oldCmpsInfoList
    )
    {
        reader = new ComponentInfoListReader(readLanguage);

        // When the argument is null, empty or holds no ComponentInfo, the internal list stays null
        // and both counters stay zero.
        if (oldCmpsInfoList != null && oldCmpsInfoList.size() > 0) {
            ComponentInfo        curCmpInfo   = null;

            Iterator it = oldCmpsInfoList.iterator();
            while (it.hasNext()) {
                Object curObject = it.next();
                if (curObject instanceof ComponentInfo) {
                    if (cmpsInfoArrayList == null) {
                        cmpsInfoArrayList = new ArrayList();
                    }

                    curCmpInfo = (ComponentInfo)curObject;

                    cmpsInfoArrayList.add(curCmpInfo);

                    cmpsNum++;
                    totalSize   += curCmpInfo.getSize();
                }
            }
        }
    }

    public static int[] getAllInstallTypes()
    {
        // Each call builds a new array and reads osType again, so callers may change the returned
        // array without affecting later calls.
        int[]   recognizedTypes    = null;
        // Only when osType is OSTYPE_WINDOWS do the lists include the REGCONFIG and DLLCONFIG types.
        // SERVER_CONFIG_NOCOPY and OTHER are in none of these lists.
        if (UniverFileManager.osType == UniverFileManager.OSTYPE_WINDOWS)
            recognizedTypes = new int[]{CMPTYPE_SERVER,
                                        CMPTYPE_SERVER_TYPICAL,
                                        CMPTYPE_SERVER_CONFIG,
                                        CMPTYPE_SERVER_SERVICE,
                                        CMPTYPE_CLIENT,
                                        CMPTYPE_CLIENT_TYPICAL,
                                        CMPTYPE_CLIENT_REGCONFIG,
                                        CMPTYPE_CLIENT_DLLCONFIG,
                                        CMPTYPE_ALLNEEDED,         };
        else
            recognizedTypes = new int[]{CMPTYPE_SERVER,
                                        CMPTYPE_SERVER_TYPICAL,
                                        CMPTYPE_SERVER_CONFIG,
                                        CMPTYPE_SERVER_SERVICE,
                                        CMPTYPE_CLIENT,
                                        CMPTYPE_CLIENT_TYPICAL,
                                        CMPTYPE_ALLNEEDED,         };

        return recognizedTypes;
    }

    public static int[] getServerFullTypes()
    {
        int[]    serverFullTypes    = null;
        // On each platform this returns the same codes, in the same order, as getAllInstallTypes.
        if (UniverFileManager.osType == UniverFileManager.OSTYPE_WINDOWS)
            serverFullTypes = new int[]{CMPTYPE_SERVER,
                                        CMPTYPE_SERVER_TYPICAL,
                                        CMPTYPE_SERVER_CONFIG,
                                        CMPTYPE_SERVER_SERVICE,
                                        CMPTYPE_CLIENT,
                                        CMPTYPE_CLIENT_TYPICAL,
                                        CMPTYPE_CLIENT_REGCONFIG,
                                        CMPTYPE_CLIENT_DLLCONFIG,
                                        CMPTYPE_ALLNEEDED,                  };
        else
            serverFullTypes = new int[]{CMPTYPE_SERVER,
                                        CMPTYPE_SERVER_TYPICAL,
                                        CMPTYPE_SERVER_CONFIG,
                                        CMPTYPE_SERVER_SERVICE,
                                        CMPTYPE_CLIENT,
                                        CMPTYPE_CLIENT_TYPICAL,
                                        CMPTYPE_ALLNEEDED,                  };

        return serverFullTypes;
    }

    public static int[] getClientFullTypes()
    {
        int[]    clientFullTypes    = null;
        if (UniverFileManager.osType == UniverFileManager.OSTYPE_WINDOWS)
            clientFullTypes = new int[] {CMPTYPE_CLIENT,
                                         CMPTYPE_CLIENT_TYPICAL,
                                         CMPTYPE_CLIENT_REGCONFIG,
                                         CMPTYPE_CLIENT_DLLCONFIG,
                                         CMPTYPE_ALLNEEDED         };
        else
            clientFullTypes = new int[] {CMPTYPE_CLIENT,
                                         CMPTYPE_CLIENT_TYPICAL,
                                         CMPTYPE_ALLNEEDED         };

        return clientFullTypes;
    }

    public static int[] getServerTypicalTypes()
    {
        int[]    serverTypicalTypes    = null;

        // Unlike the client helpers, this list does not depend on osType.
        serverTypicalTypes = new int[] {CMPTYPE_SERVER_TYPICAL,
                                        CMPTYPE_SERVER_CONFIG,
                                        CMPTYPE_SERVER_SERVICE,
                                        CMPTYPE_ALLNEEDED         };

        return serverTypicalTypes;
    }

    public static int[] getClientTypicalTypes()
    {
        int[]    clientTypicalTypes    = null;

        // On Windows the typical client set adds CMPTYPE_CLIENT_REGCONFIG but not
        // CMPTYPE_CLIENT_DLLCONFIG, which only the full and plain client sets include.
        if (UniverFileManager.osType == UniverFileManager.OSTYPE_WINDOWS) {
            clientTypicalTypes = new int[] {CMPTYPE_CLIENT_TYPICAL,
                                            CMPTYPE_CLIENT_REGCONFIG,
                                            CMPTYPE_ALLNEEDED         };
        } else {
            clientTypicalTypes = new int[] {CMPTYPE_CLIENT_TYPICAL,
                                            CMPTYPE_ALLNEEDED         };
        }

        return clientTypicalTypes;
    }

    public static int[] getClientTypes()
    {
        int[]    clientTypes = null;

        if (UniverFileManager.osType == UniverFileManager.OSTYPE_WINDOWS) {
            clientTypes = new int[] {CMPTYPE_CLIENT,
                                     CMPTYPE_CLIENT_TYPICAL,
                                     CMPTYPE_CLIENT_REGCONFIG,
                                     CMPTYPE_CLIENT_DLLCONFIG,
                                     CMPTYPE_ALLNEEDED         };
        } else {
            clientTypes = new int[] {CMPTYPE_CLIENT,
                                     CMPTYPE_CLIENT_TYPICAL,
                                     CMPTYPE_ALLNEEDED         };
        }
        return clientTypes;
    }

    /**
     * Returns the running counter rather than the list size; it matches getCmpsNum and reflects
     * any value given to setCmpsNum.
     */
    public int getComponentsNumber()
    {
        return cmpsNum;
    }

    public int getTotalSize()
    {
        return totalSize;
    }

    public String getSourcePathName()
    {
        return sourcePathName;
    }

    public String getMainDirName()
    {
        return mainDirName;
    }

    public String getMainDirectory()
    {
        return mainDirectory;
    }

    public int getCmpsNum()
    {
        return cmpsNum;
    }

    public ArrayList getCmpInfoArrayList()
    {
        return cmpsInfoArrayList;
    }

    public void setSourcePathName(String srcPathName)
    {
        this.sourcePathName = srcPathName;
    }

    public void setMainDirName(String mainName)
    {
        this.mainDirName = mainName;
    }

    public void setMainDirectory(String mainDir)
    {
        this.mainDirectory = mainDir;
    }

    public void setCmpsNum(int number)
    {
        this.cmpsNum = number;
    }

    public void setTotalSize(int size)
    {
        this.totalSize = size;
    }

    /**
     * Stores the caller's list itself, so later changes through either reference are shared;
     * cmpsNum and totalSize are left unchanged until recaculate runs.
     */
    public void setCmpInfoArrayList(ArrayList arrayList)
    {
        this.cmpsInfoArrayList = arrayList;
    }

    /**
     * Rebuilds both counters from the current list: a null or empty list gives zero and zero;
     * otherwise, for example, three components of sizes 10, 0 and 5 give cmpsNum 3 and totalSize
     * 15.
     */
    public void recaculate()
    {
        cmpsNum     = 0;
        totalSize   = 0;
        if (cmpsInfoArrayList != null && cmpsInfoArrayList.size() > 0) {
            cmpsNum = cmpsInfoArrayList.size();

            Iterator it = cmpsInfoArrayList.iterator();
            while (it.hasNext()) {
                // Every element is cast to ComponentInfo, so any other object stored in the list
                // makes this throw a ClassCastException.
                totalSize   += ((ComponentInfo)it.next()).getSize();
            }
        }
    }

    public boolean contains(ComponentInfo cmpInfo)
    {
        // An argument with an ID of zero or less, or a negative parent ID, is reported as absent
        // without scanning, even if an equal object is in the list.
        if (cmpsInfoArrayList == null || cmpsInfoArrayList.size() <= 0 ||
            cmpInfo == null || cmpInfo.getID() <= 0 || cmpInfo.getParentID() < 0) {
            return false;
        }

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            // Matching uses ComponentInfo.equals, so the result depends on how that class defines
            // equality rather than on object identity.
            if (cmpInfo.equals(it.next()))
                return true;
        }

        return false;
    }

    public boolean contains(int componentID)
    {
        // Zero and negative IDs are never looked up; the first stored component with this ID ends
        // the scan.
        if (cmpsInfoArrayList == null || cmpsInfoArrayList.size() <= 0 ||
            componentID <= 0) {
            return false;
        }

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            if (((ComponentInfo)it.next()).getID() == componentID)
                return true;
        }

        return false;
    }

    public boolean containsCmpOfType(int cmpType)
    {
        // A negative type is rejected at once; otherwise the first component whose type equals
        // cmpType gives true.
        if (cmpsInfoArrayList == null || cmpsInfoArrayList.size() <= 0 ||
            cmpType < 0) {
            return false;
        }

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            if (((ComponentInfo)it.next()).getType() == cmpType)
                return true;
        }

        return false;
    }

    public boolean containsCmpOfSeveralTypes(int[] specialTypes)
    {
        if (cmpsInfoArrayList == null || cmpsInfoArrayList.size() <= 0 ||
            specialTypes == null) {
            return false;
        }
        // The flag is set only just before the method returns true, so it never has to be reset
        // between components; an empty specialTypes array always ends in false.
        boolean         flag          = false;
        ComponentInfo   cmpInfo       = null;
        int             typesNum      = specialTypes.length;

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            cmpInfo = (ComponentInfo)it.next();
            for (int i = 0; i < typesNum; i++) {
                if (cmpInfo.getType() == specialTypes[i]) {
                    flag = true;

                    break;
                }
            }

            // return if found!
            if (flag)
                return true;
        }

        return false;
    }

    public boolean addComponentInfo(
        int        cmpID,
        int        cmpType,
        int        parentID,
        int        cmpSize,
        String     cmpName,
        String     cmpDescription,
        String[]   winInstallPath,
        String[]   linuxInstallPath
    )
    {
        // Rejects a non-positive ID, negative type, parent ID or size, and a name that is null or
        // only whitespace, before anything is created or changed.
        if (cmpID <= 0 || cmpType < 0 ||
            parentID < 0 || cmpSize < 0 ||
            cmpName == null || cmpName.trim().equals("")) {
            return false;
        }

        // The list is created before the duplicate check, so a rejected duplicate can still leave
        // an empty, non-null list behind.
        if (cmpsInfoArrayList == null) {
            cmpsInfoArrayList    = new ArrayList();
        }

        ComponentInfo cmpInfo     = null;

        cmpInfo = new ComponentInfo(cmpID,
                                    parentID,
                                    cmpSize,
                                    cmpType,
                                    cmpName,
                                    cmpDescription,
                                    winInstallPath,
                                    linuxInstallPath);

        // the same components will be ignored and ignore
        // the adding procedure.
        if (contains(cmpInfo)) {
            return false;
        }

        // The counters are updated only after the duplicate check, so a rejected component never
        // changes cmpsNum or totalSize.
        cmpsInfoArrayList.add(cmpInfo);

        cmpsNum++;
        totalSize   += cmpInfo.getSize();

        return true;
    }

    public boolean addComponentInfo(
        ComponentInfo   cmpInfo
    )
    {
        // Applies the same checks as the field-based overload; the given object itself is stored,
        // not a copy, so later changes made through the caller's reference show up here.
        if (cmpInfo == null ||
            cmpInfo.getID() <= 0 ||
            cmpInfo.getType() < 0 ||
            cmpInfo.getParentID() < 0 ||
            cmpInfo.getSize() < 0 ||
            cmpInfo.getName() == null || cmpInfo.getName().trim().equals("")) {
            return false;
        }

        if (cmpsInfoArrayList == null) {
            cmpsInfoArrayList    = new ArrayList();
        }

        // the same components will be ignored and ignore
        // the adding procedure.
        if (contains(cmpInfo)) {
            return false;
        }

        cmpsInfoArrayList.add(cmpInfo);

        cmpsNum++;
        totalSize   += cmpInfo.getSize();

        return true;
    }

    public boolean addComponentInfo(
        ArrayList    arrayList
    )
    {
        boolean flag    = false;

        // A null or empty argument returns false and leaves the internal list untouched.
        if (arrayList == null || arrayList.size() <= 0) {
            return flag;
        }

        if (cmpsInfoArrayList == null) {
            cmpsInfoArrayList    = new ArrayList();
        }

        ComponentInfo curCmpInfo  = null;

        flag    = true;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            // Every element must be a ComponentInfo, or the cast throws and elements not yet
            // visited are not added.
            curCmpInfo   = (ComponentInfo)it.next();

            // A rejected element sets the result to false but does not stop the loop, so the valid
            // elements are still added; for example, {valid, duplicate, valid} adds two and
            // returns false.
            if (!addComponentInfo(curCmpInfo)) {
                flag   = false;
            }
        }

        return flag;
    }

    // add component info with parent check.
    public boolean addCmpInfoWithParentCheck(ArrayList coppyCmpsList)
    {
        // Adds only components whose parent is already in this list when they are reached, so
        // order matters: a child placed before its parent in the argument is rejected even if the
        // parent is added later in the same call.
        if (coppyCmpsList == null || coppyCmpsList.size() <= 0) {
            return false;
        }

        if (cmpsInfoArrayList == null) {
            cmpsInfoArrayList    = new ArrayList();
        }

        boolean         flag       = true;
        ComponentInfo   cmpInfo    = null;
        Iterator it = coppyCmpsList.iterator();
        while (it.hasNext()) {
            cmpInfo = (ComponentInfo)it.next();

            // getParentCmpInfo returns null for a parent ID of zero, so root components are never
            // added here and each one makes the result false.
            if (getParentCmpInfo(cmpInfo) != null)
                addComponentInfo(cmpInfo);
            else
                flag     = false;
        }

        return flag;
    }

    // when remove a parent component info and set the recursive argument
    // to true, also removes the component's direct child components info.
    public boolean removeCmpInfo(ComponentInfo        cmpInfo,
                                 boolean              recursive)
    {
        // Besides argument checks, a cmpsNum of zero or less stops the removal even if the list
        // still holds entries, so the counter must be kept in step with the list.
        if (cmpInfo == null ||
            cmpInfo.getID() <= 0 ||
            cmpInfo.getParentID() < 0 ||
            cmpsNum <= 0 ||
            cmpsInfoArrayList == null ||
            cmpsInfoArrayList.size() <= 0) {
           return false;
        }

        ComponentInfo curCmpInfo   = null;

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            curCmpInfo = (ComponentInfo)it.next();
            if (cmpInfo.equals(curCmpInfo)) {
                cmpsNum--;
                totalSize   -= curCmpInfo.getSize();

                // Removing from the list while its iterator is open is only safe because both
                // branches below return before the iterator is used again.
                cmpsInfoArrayList.remove(curCmpInfo);

                // With recursive set, the result is that of removeCmpsInfo on the direct children,
                // which returns false when the component has no children even though the component
                // itself was removed; grandchildren stay, because each child is removed without
                // recursion.
                if (recursive) {
                    return removeCmpsInfo(getChildCmpsInfoOf(curCmpInfo));
                } else {
                    return true;
                }
            }
        }

        return false;
    }

    // when remove a parent component info and set the recursive argument
    // to true, also removes the component's direct child components info.
    public boolean removeCmpInfo(int        cmpID,
                                 boolean    recursive)
    {
        // Removes the first component with this ID, using the same counter updates and
        // single-level recursion as the ComponentInfo overload.
        if (cmpID <= 0 || cmpsNum <= 0 ||
            cmpsInfoArrayList == null || cmpsInfoArrayList.size() <= 0) {
           return false;
        }

        ComponentInfo curCmpInfo   = null;

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            curCmpInfo = (ComponentInfo)it.next();
            if (curCmpInfo.getID() == cmpID) {
                cmpsNum--;
                totalSize   -= curCmpInfo.getSize();

                cmpsInfoArrayList.remove(curCmpInfo);

                if (recursive) {
                    return removeCmpsInfo(getChildCmpsInfoOf(curCmpInfo));
                } else {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean removeCmpsInfo(ArrayList    removedCmpsList)
    {
        // Fails at once on an empty internal list, a non-positive cmpsNum, or a null or empty
        // argument; with an empty argument it returns false.
        if (cmpsInfoArrayList == null || cmpsInfoArrayList.size() <= 0 ||
            cmpsNum <= 0 || removedCmpsList == null ||
            removedCmpsList.size() <= 0) {
            return false;
        }

        boolean flag    = true;

        Iterator it = removedCmpsList.iterator();
        while (it.hasNext()) {
            // Each component is removed on its own, without recursion; a miss sets the result to
            // false but the remaining entries are still tried.
            if (!removeCmpInfo((ComponentInfo)it.next(), false)) {
                flag   = false;
            }
        }

        return flag;
    }

    /**
     * Returns the first stored component with the given ID, or null when the ID is zero or
     * negative, the list is empty or no ID matches.
     */
    public ComponentInfo getComponentInfo(int     cmpID)
    {
        ComponentInfo   cmpInfo    = null;

        if (cmpsInfoArrayList == null ||
            cmpsInfoArrayList.size() <= 0 || cmpID <= 0) {
            return cmpInfo;
        }

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            cmpInfo = (ComponentInfo)it.next();
            if (cmpID == cmpInfo.getID())
                return cmpInfo;
        }

        cmpInfo    = null;
        return cmpInfo;
    }

    public ComponentInfo getParentCmpInfo(ComponentInfo cmpInfo)
    {
        ComponentInfo parentInfo = null;

        // A parent ID of zero or less makes the component a root here, so null comes back without
        // scanning; null is also the result when the parent ID names a component that is not in
        // this list.
        if (cmpsInfoArrayList == null || cmpsInfoArrayList.size() <= 0 ||
            cmpInfo == null || cmpInfo.getID() <= 0 ||
            cmpInfo.getParentID() <= 0) {
            return parentInfo;
        }

        ComponentInfo curParentInfo   = null;

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            curParentInfo   = (ComponentInfo)it.next();
            if (cmpInfo.getParentID() == curParentInfo.getID()) {
                parentInfo   = curParentInfo;

                break;
            }
        }

        return parentInfo;
    }

    public ComponentInfo getParentCmpInfo(int        cmpID)
    {
        ComponentInfo parentInfo = null;

        // An ID of zero passes this check, but getComponentInfo rejects it, so the method still
        // returns null.
        if (cmpsInfoArrayList == null || cmpsInfoArrayList.size() <= 0 ||
            cmpID < 0) {
            return parentInfo;
        }

        // The parent is resolved in two passes: first the component is found by its ID, then its
        // parent ID is matched against the IDs in the list.
        ComponentInfo curCmpInfo      = getComponentInfo(cmpID);
        ComponentInfo curParentInfo   = null;

        // unknown component id: no parent to look up.
        if (curCmpInfo == null) {
            return parentInfo;
        }

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            curParentInfo   = (ComponentInfo)it.next();
            if (curCmpInfo.getParentID() == curParentInfo.getID()) {
                parentInfo   = curParentInfo;

                break;
            }
        }

        return parentInfo;
    }

    /**
     * Returns a new ComponentInfoList holding copies made by the ComponentInfo copy constructor,
     * so changing them does not touch this list; null is returned when no component has the given
     * type.
     */
    public ComponentInfoList getCopiedCertainTypeCmpsInfo(int    certainType)
    {
        ComponentInfoList    specialCmpsList    = null;

        if (cmpsInfoArrayList == null || cmpsInfoArrayList.size() <= 0) {
            return specialCmpsList;
        }

        ComponentInfo curCmpInfo    = null;

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            curCmpInfo   = (ComponentInfo)it.next();
            if (curCmpInfo.getType() == certainType) {
                if (specialCmpsList == null)
                    specialCmpsList   = new ComponentInfoList();
                // The copy goes through addComponentInfo, so copies that fail its checks or equal
                // an earlier copy are left out.
                specialCmpsList.addComponentInfo(new ComponentInfo(curCmpInfo));
            }
        }

        return specialCmpsList;
    }

    public ComponentInfoList getCopiedTypedCmpsInfo(
        int[]    specialTypes
    )
    {
        // Unlike getTypedCmpsInfo, this filters by platform and returns copies in a new
        // ComponentInfoList, or null when nothing qualifies.
        ComponentInfoList    typedCmpsList    = null;

        if (cmpsInfoArrayList == null || cmpsInfoArrayList.size() <= 0) {
            return typedCmpsList;
        }

        ComponentInfo curCmpInfo    = null;

        Iterator it = cmpsInfoArrayList.iterator();
        // specialTypes is read without a null check, so a null array throws once the list is not
        // empty.
        int    typeNum    = specialTypes.length;
        while (it.hasNext()) {
            curCmpInfo   = (ComponentInfo)it.next();

            // root components are always kept; child components only when
            // they have an install path for the current platform.
            if (curCmpInfo.getParentID() != 0 &&
                (UniverFileManager.osType != UniverFileManager.OSTYPE_WINDOWS ||
                 curCmpInfo.getWindowsInstallPath() == null) &&
                ((UniverFileManager.osType != UniverFileManager.OSTYPE_LINUX && UniverFileManager.osType != UniverFileManager.OSTYPE_HPUX) ||
                 curCmpInfo.getLinuxInstallPath() == null)) {

                // On a platform that is none of Windows, Linux and HP-UX, both parts of the test
                // hold for every component, so only root components can be copied there.
                continue;
            }

            // If a type code appears twice in specialTypes, the second copy is offered again, but
            // addComponentInfo drops it when contains finds it equal to the first.
            for (int i = 0; i < typeNum; i++) {
                if (curCmpInfo.getType() == specialTypes[i]) {
                    if (typedCmpsList == null) {
                        typedCmpsList   = new ComponentInfoList();
                    }

                    typedCmpsList.addComponentInfo(
                        new ComponentInfo(curCmpInfo));
                }
            }
        }

        return typedCmpsList;
    }

    /**
     * Returns the stored objects themselves rather than copies, so changes such as selection made
     * through the result change this list's components too.
     */
    public ArrayList getCertainTypeCmpsInfo(int    certainType)
    {
        ArrayList    specialCmpsList    = null;

        if (cmpsInfoArrayList == null || cmpsInfoArrayList.size() <= 0) {
            return specialCmpsList;
        }

        ComponentInfo curCmpInfo    = null;

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            curCmpInfo   = (ComponentInfo)it.next();
            if (curCmpInfo.getType() == certainType) {
                if (specialCmpsList == null)
                    specialCmpsList   = new ArrayList();
                specialCmpsList.add(curCmpInfo);
            }
        }

        return specialCmpsList;
    }

    public ArrayList getTypedCmpsInfo(
        int[]    specialTypes
    )
    {
        ArrayList typedCmpsList    = null;

        if (cmpsInfoArrayList == null || cmpsInfoArrayList.size() <= 0) {
            return typedCmpsList;
        }

        ComponentInfo curCmpInfo    = null;

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            curCmpInfo   = (ComponentInfo)it.next();

            // Matches against every entry of specialTypes without stopping, so a type listed twice
            // adds the same component twice, for example {1, 1} gives two references to each
            // type-1 component.
            int    typeNum    = specialTypes.length;
            for (int i = 0; i < typeNum; i++) {
                if (curCmpInfo.getType() == specialTypes[i]) {
                    if (typedCmpsList == null) {
                        typedCmpsList   = new ArrayList();
                    }

                    typedCmpsList.add(curCmpInfo);
                }
            }
        }

        return typedCmpsList;
    }

    /**
     * A component counts as a root when getParentCmpInfo finds no parent in this list, which
     * covers parent ID zero and also components whose parent is missing.
     */
    public ArrayList getRootCmpsInfo()
    {
        ArrayList    rootCmpsList    = null;

        if (cmpsInfoArrayList == null || cmpsInfoArrayList.size() <= 0) {
            return rootCmpsList;
        }

        ComponentInfo curCmpInfo    = null;

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            curCmpInfo   = (ComponentInfo)it.next();
            if (getParentCmpInfo(curCmpInfo) == null) {
                if (rootCmpsList == null)
                    rootCmpsList = new ArrayList();
                rootCmpsList.add(curCmpInfo);
            }
        }

        return rootCmpsList;
    }

    /**
     * Collects the direct children in list order by matching their parent IDs against this
     * component's ID; null, rather than an empty list, means there are none.
     */
    public ArrayList getChildCmpsInfoOf(ComponentInfo    cmpInfo)
    {
        ArrayList    childCmpsList    = null;

        if (cmpsInfoArrayList == null ||
            cmpsInfoArrayList.size() <= 0 ||
            cmpInfo == null || cmpInfo.getID() <= 0 ||
            cmpInfo.getParentID() < 0) {
            return childCmpsList;
        }

        ComponentInfo curCmpInfo    = null;

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            curCmpInfo   = (ComponentInfo)it.next();
            if (cmpInfo.getID() == curCmpInfo.getParentID()) {
                if (childCmpsList == null)
                    childCmpsList    = new ArrayList();
                childCmpsList.add(curCmpInfo);
            }
        }

        return childCmpsList;
    }

    public ArrayList getChildCmpsInfoOf(
        int    cmpID
    )
    {
        ArrayList    childCmpsList    = null;

        if (cmpsInfoArrayList == null ||
            cmpsInfoArrayList.size() <= 0 ||
            cmpID <= 0) {
            return childCmpsList;
        }

        ComponentInfo curCmpInfo    = null;

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            curCmpInfo   = (ComponentInfo)it.next();
            if (cmpID == curCmpInfo.getParentID()) {
                if (childCmpsList == null)
                    childCmpsList    = new ArrayList();
                childCmpsList.add(curCmpInfo);
            }
        }

        return childCmpsList;
    }

    // the all child components except itself.
    public ArrayList getChildsRecursive(
        ComponentInfo    cmpInfo
    )
    {
        ArrayList childrenList    = null;

        if (cmpsInfoArrayList == null ||
            cmpsInfoArrayList.size() <= 0 ||
            cmpInfo == null || cmpInfo.getID() <= 0 ||
            cmpInfo.getParentID() < 0) {
            return childrenList;
        }

        // The direct children list becomes the result itself, and deeper descendants are appended
        // to it below.
        childrenList    = getChildCmpsInfoOf(cmpInfo);
        if (childrenList == null || childrenList.size() <= 0) {

            return null;
        }

        // parentList works as a queue for a breadth-first walk; for example, with A over B and C
        // and B over D, the result for A is [B, C, D].
        ArrayList parentList    = new ArrayList();
        parentList.addAll(childrenList);

        ArrayList tmpList       = null;
        while (parentList.size() > 0) {
            tmpList   = getChildCmpsInfoOf((ComponentInfo)parentList.get(0));

            // The head is removed by value, which takes out the first equal element; that is the
            // head, because the list is scanned from the start.
            parentList.remove(parentList.get(0));

            if (tmpList != null && tmpList.size() > 0) {
                parentList.addAll(tmpList);
                childrenList.addAll(tmpList);
            }
        }

        tmpList        = null;
        parentList     = null;

        return childrenList;
    }

    // the all child components except itself.
    public ArrayList getChildsRecursive(
        int    cmpID
    )
    {
        ArrayList childrenList    = null;

        if (cmpsInfoArrayList == null ||
            cmpsInfoArrayList.size() == 0 ||
            cmpID <= 0) {
            return childrenList;
        }

        childrenList    = getChildCmpsInfoOf(cmpID);
        if (childrenList == null || childrenList.size() <= 0) {

            return null;
        }

        ArrayList parentList    = new ArrayList();
        parentList.addAll(childrenList);

        ArrayList tmpList       = null;
        while (parentList.size() > 0) {
            // After the first level, descendants are looked up by object through the ComponentInfo
            // overload, so deeper levels also go through its ID and parent-ID checks.
            tmpList   = getChildCmpsInfoOf((ComponentInfo)parentList.get(0));

            parentList.remove(parentList.get(0));

            if (tmpList != null && tmpList.size() > 0) {
                parentList.addAll(tmpList);
                childrenList.addAll(tmpList);
            }
        }

        tmpList        = null;
        parentList     = null;

        return childrenList;
    }

    // Notice: this method can't be used to get the all root components info if the
    // excludeSrcList argument is set to true.
    public ArrayList getParentCmpsInfoList(ArrayList    srcCmpInfoList,
                                           boolean      excludeSrcList)
    {
        // Returns the distinct parents found in this list for the given components, in the order
        // first met; null means no component had a parent here.
        ArrayList           dstList        = null;

        if (srcCmpInfoList == null || srcCmpInfoList.size() <= 0)
            return dstList;

        ComponentInfo        cmpInfo        = null;
        ComponentInfo       parentInfo    = null;
        Iterator it = srcCmpInfoList.iterator();
        while (it.hasNext()) {
            cmpInfo       = (ComponentInfo)it.next();
            parentInfo    = getParentCmpInfo(cmpInfo);
            // The result list is created as soon as any parent is found, so when every parent
            // found is itself in the source list the method returns an empty list rather than
            // null.
            if (parentInfo != null) {
                if (dstList == null) {
                    dstList   = new ArrayList();
                }

                // With exclusion on, only parents that are not already in the source list are
                // kept, so the result is the next level up from the given set.
                if (excludeSrcList) {
                    if (!srcCmpInfoList.contains(parentInfo) &&
                        !dstList.contains(parentInfo))
                        dstList.add(parentInfo);
                } else {
                    if (!dstList.contains(parentInfo))
                        dstList.add(parentInfo);
                }
            }
        }

        return dstList;
    }

    /**
     * A leaf is any stored component with no child in this list, so components without children
     * and roots without children both qualify.
     */
    public ArrayList getLeafCmpsInfoList()
    {
        ArrayList           leafsList   = null;

        if (cmpsInfoArrayList == null || cmpsInfoArrayList.size() <= 0)
            return leafsList;

        ComponentInfo       leafInfo    = null;
        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            leafInfo = (ComponentInfo)it.next();
            if (getChildCount(leafInfo) == 0) {
                if (leafsList == null) {
                    leafsList   = new ArrayList();
                }
                leafsList.add(leafInfo);
            }
        }

        return leafsList;
    }

    /**
     * Returns the given components plus all of their ancestors found in this list; the argument
     * itself is not changed, because the work is done on a copy.
     */
    public ArrayList getCmpsInfoTreeList(ArrayList    srcCmpInfoList)
    {
        ArrayList         dstList             = null;

        if (srcCmpInfoList == null || srcCmpInfoList.size() <= 0)
            return dstList;

        dstList   = new ArrayList(srcCmpInfoList);

        // Each round asks for the parents of the level found just before, excluding that level,
        // and the loop ends when a round finds no parent at all.
        ArrayList         curParentsList      = getParentCmpsInfoList(dstList, true);
        ArrayList         preParentsList      = null;
        ComponentInfo    curCmpInfo          = null;
        while (curParentsList != null) {
            preParentsList    = curParentsList;
            // The next level is computed before the current one is merged, and dstList.contains
            // keeps any component from being added twice when levels overlap.
            curParentsList    = getParentCmpsInfoList(preParentsList, true);

            for (int i = 0; i < preParentsList.size(); i++) {
                curCmpInfo   = (ComponentInfo)preParentsList.get(i);
                if (!dstList.contains(curCmpInfo)) {
                    dstList.add(curCmpInfo);
                }
            }
        }

        curParentsList    = null;
        preParentsList    = null;

        return dstList;
    }

    /**
     * Builds a new ComponentInfoList from the selected components and all their ancestors, and
     * gives it this list's main directory; the ArrayList constructor accepts a null list, so the
     * result is never null.
     */
    public ComponentInfoList getSelectedCmpsInfoTreeList()
    {
        ArrayList              selectedCmpsList          = null;
        ComponentInfoList      selectedComponentsList    = null;

        selectedCmpsList           = getSelectedCmpsInfoList();
        selectedCmpsList           = getCmpsInfoTreeList(selectedCmpsList);
        // The new list shares the ComponentInfo objects with this one, so selecting or changing
        // them through it affects both.
        selectedComponentsList     = new ComponentInfoList(selectedCmpsList);
        selectedCmpsList           = null;

        if (selectedComponentsList != null) {
            selectedComponentsList.setMainDirectory(mainDirectory);
        }

        return selectedComponentsList;
    }

    /**
     * Returns the selected components themselves, in list order, or null when none is selected.
     */
    public ArrayList getSelectedCmpsInfoList()
    {
        ArrayList         selectedCmpsList   = null;

        if (cmpsInfoArrayList == null ||
            cmpsInfoArrayList.size() <= 0) {
            return selectedCmpsList;
        }

        ComponentInfo cmpInfo    = null;

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            cmpInfo   = (ComponentInfo)it.next();
            if (cmpInfo.isSelected()) {
                if (selectedCmpsList == null) {
                    selectedCmpsList   = new ArrayList();
                }

                selectedCmpsList.add(cmpInfo);
            }
        }

        return selectedCmpsList;
    }

    /**
     * Counts selected components by scanning the list; it returns zero for a null or empty list.
     */
    public int getSelectedCmpsNum()
    {
        int selectedCmpsNum    = 0;

        if (cmpsInfoArrayList == null ||
            cmpsInfoArrayList.size() <= 0) {
            return selectedCmpsNum;
        }

        ComponentInfo cmpInfo    = null;

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            cmpInfo   = (ComponentInfo)it.next();
            if (cmpInfo.isSelected()) {
                selectedCmpsNum++;
            }
        }

        return selectedCmpsNum;
    }

    /**
     * Returns copies of the selected components, so changes to the result do not reach this list;
     * null means none is selected.
     */
    public ArrayList getCoppySelectedCmpsInfoList()
    {
        ArrayList         selectedCmpsList   = null;

        if (cmpsInfoArrayList == null ||
            cmpsInfoArrayList.size() <= 0) {

            return null;
        }

        ComponentInfo cmpInfo    = null;

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            cmpInfo    = (ComponentInfo)it.next();
            if (cmpInfo.isSelected()) {
                if (selectedCmpsList == null) {
                    selectedCmpsList   = new ArrayList();
                }

                selectedCmpsList.add(new ComponentInfo(cmpInfo));
            }
        }

        return selectedCmpsList;
    }

    /**
     * Works in two steps: first it keeps the selected components whose children are all selected,
     * then it adds the parents whose children all made it into that set.
     */
    public ComponentInfoList getDeletableSelectedCmpsInfo()
    {
        ComponentInfoList    deletableCmpsInfo    = null;
        ComponentInfoList    selectedCmpsInfo     = null;
        selectedCmpsInfo   = new ComponentInfoList(getSelectedCmpsInfoList());

        if (selectedCmpsInfo != null && selectedCmpsInfo.getComponentsNumber() >  0) {
            ArrayList           cmpsList         = selectedCmpsInfo.getCmpInfoArrayList();
            ArrayList           parentCmpsList   = null;

            ComponentInfo       cmpInfo          = null;

            // get all these selected components that having no unselected child.
            Iterator it = cmpsList.iterator();
            while (it.hasNext()) {
                cmpInfo      = (ComponentInfo)it.next();

                // Compares the child count within the selected sublist with the count in the full
                // list; a selected leaf has zero in both, so it always qualifies.
                if (selectedCmpsInfo.getChildCount(cmpInfo) == getChildCount(cmpInfo)) {
                    if (deletableCmpsInfo == null) {
                        deletableCmpsInfo  = new ComponentInfoList();
                    }

                    deletableCmpsInfo.addComponentInfo(cmpInfo);
                }
            }

            // add the parents whose children are all deletable.
            if (deletableCmpsInfo != null && deletableCmpsInfo.getComponentsNumber() >  0) {
                parentCmpsList   = deletableCmpsInfo.getCmpInfoArrayList();
                // Asks for the parents of the deletable set that are not in it yet, which only
                // goes one level up from the first step.
                parentCmpsList   = getParentCmpsInfoList(parentCmpsList, true);

                if (parentCmpsList != null && parentCmpsList.size() >  0) {
                    Iterator parentIt = parentCmpsList.iterator();
                    while (parentIt.hasNext()) {
                        cmpInfo    = (ComponentInfo)parentIt.next();

                        // Example: parent A with children B and C, where B and C are selected and
                        // A is not; both children are deletable, A has 2 children in the set and 2
                        // overall, so A is added.
                        if (deletableCmpsInfo.getChildCount(cmpInfo) == getChildCount(cmpInfo)) {
                            // This marks the shared ComponentInfo as selected in this list as
                            // well, not only in the returned set.
                            cmpInfo.setSelected(true);

                            deletableCmpsInfo.addComponentInfo(cmpInfo);
                        }
                    }
                }
            }

            cmpsList         = null;
            parentCmpsList   = null;
        }

        return deletableCmpsInfo;
    }

    /**
     * Returns the unselected components themselves, or null when every component is selected or
     * the list is empty.
     */
    public ArrayList getUnselectedCmpsInfoList()
    {
        ArrayList          unselectedCmpsList   = null;

        if (cmpsInfoArrayList == null ||
            cmpsInfoArrayList.size() <= 0) {
            return unselectedCmpsList;
        }

        ComponentInfo cmpInfo    = null;

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            cmpInfo   = (ComponentInfo)it.next();
            if (!cmpInfo.isSelected()) {
                if (unselectedCmpsList == null) {
                    unselectedCmpsList   = new ArrayList();
                }

                unselectedCmpsList.add(cmpInfo);
            }
        }

        return unselectedCmpsList;
    }

    /**
     * Counts the direct children by matching parent IDs in one pass; deeper descendants are not
     * counted.
     */
    public int getChildCount(ComponentInfo    cmpInfo)
    {
        int    childCount    = 0;

        if (cmpsInfoArrayList == null ||
            cmpsInfoArrayList.size() <= 0 ||
            cmpInfo == null || cmpInfo.getID() <= 0 ||
            cmpInfo.getParentID() < 0) {
            return childCount;
        }

        ComponentInfo curCmpInfo    = null;

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            curCmpInfo   = (ComponentInfo)it.next();
            if (cmpInfo.getID() == curCmpInfo.getParentID()) {
                childCount   += 1;
            }
        }

        return childCount;
    }

    public int getChildCount(int    cmpID)
    {
        int    childCount    = 0;

        if (cmpsInfoArrayList == null ||
            cmpsInfoArrayList.size() <= 0 ||
            cmpID <= 0) {
            return childCount;
        }

        ComponentInfo curCmpInfo    = null;

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            curCmpInfo   = (ComponentInfo)it.next();
            if (cmpID == curCmpInfo.getParentID()) {
                childCount   += 1;
            }
        }

        return childCount;
    }

    // get the all child components except itself.
    public int getAllChildCount(ComponentInfo    cmpInfo)
    {
        int    allChildCount    = 0;

        if (cmpsInfoArrayList == null ||
            cmpsInfoArrayList.size() <= 0 ||
            cmpInfo == null || cmpInfo.getID() <= 0 ||
            cmpInfo.getParentID() < 0) {
            return allChildCount;
        }

        // Checking the direct count first avoids calling size() on the null that
        // getChildsRecursive returns when there are no children.
        allChildCount    = getChildCount(cmpInfo);
        if (allChildCount <= 0) {
            return allChildCount;
        }

        allChildCount    = getChildsRecursive(cmpInfo).size();

        return allChildCount;
    }

    // get the all child components except itself.
    public int getAllChildCount(int    cmpID)
    {
        int    allChildCount    = 0;

        if (cmpsInfoArrayList == null ||
            cmpsInfoArrayList.size() <= 0 ||
            cmpID <= 0) {
            return allChildCount;
        }

        allChildCount    = getChildCount(cmpID);
        if (allChildCount <= 0) {
            return allChildCount;
        }

        allChildCount    = getChildsRecursive(cmpID).size();

        return allChildCount;
    }

    // it returns how many of the affected components (the component and
    // all its children) were selected before their state was set.
    public int setSelected(ComponentInfo        cmpInfo,
                           boolean              selected)
    {
        // Only a component that passes the checks below and is found in this list is changed;
        // otherwise zero is returned and nothing is modified.
        int               changedNum            = 0;
        ComponentInfo    currentCmpInfo        = null;

        if (cmpsInfoArrayList == null ||
            cmpsInfoArrayList.size() <= 0 ||
            cmpInfo == null || cmpInfo.getID() <= 0 ||
            cmpInfo.getParentID() < 0) {
            return changedNum;
        }

        if (!contains(cmpInfo))
            return changedNum;

        // The state is read before it is set, so the count reflects how things were before the
        // change whatever value selected has.
        if (cmpInfo.isSelected())
            changedNum++;
        cmpInfo.setSelected(selected);

        // The new state goes to every descendant, not just direct children; for example, a
        // selected parent with two children, one of them selected, returns 2 and leaves all three
        // with the given state.
        ArrayList         childsList    = getChildsRecursive(cmpInfo);
        if (childsList != null && childsList.size() > 0) {
            Iterator it = childsList.iterator();
            while (it.hasNext()) {
                currentCmpInfo   = (ComponentInfo)it.next();
                if (currentCmpInfo.isSelected())
                    changedNum++;
                currentCmpInfo.setSelected(selected);
            }
        }

        return changedNum;
    }

    // each ComponentInfo member in the ArrayList must be selected.
    public boolean isAllCmpsSelected()
    {
        // An empty or null list counts as fully selected and returns true.
        if (cmpsInfoArrayList == null ||
            cmpsInfoArrayList.size() <= 0) {
            return true;
        }

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            if (!((ComponentInfo)it.next()).isSelected()) {
                return false;
            }
        }

        return true;
    }

    public void setAllCmpsSelected(boolean        selected)
    {
        if (cmpsInfoArrayList == null ||
            cmpsInfoArrayList.size() <= 0) {
            return;
        }

        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            ((ComponentInfo)it.next()).setSelected(selected);
        }

        return;
    }

    /**
     * Components of type CMPTYPE_ALLNEEDED are always marked selected, even when the argument is
     * false.
     */
    public void setAllCmpsSelectedExcludeAllNeededType(boolean        selected)
    {
        if (cmpsInfoArrayList == null ||
            cmpsInfoArrayList.size() <= 0) {
            return;
        }

        ComponentInfo tmpCmpInfo    = null;
        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            tmpCmpInfo   = (ComponentInfo)it.next();
            if (tmpCmpInfo.getType() == CMPTYPE_ALLNEEDED) {
                tmpCmpInfo.setSelected(true);
            } else {
                tmpCmpInfo.setSelected(selected);
            }
        }

        return;
    }

    /**
     * Returns without writing when the list is null or the path is null or empty; the output file
     * name always ends in the "oin" extension from getInfoFileName.
     */
    public void generateCmpsInfoFile(
        String       oinFilePathName
    )
    {
        if (cmpsInfoArrayList == null || cmpsInfoArrayList.size() < 0 ||
            oinFilePathName == null || oinFilePathName.equals("")) {

            return;
        }

        String  oinFileName    = getInfoFileName(oinFilePathName, "oin");
        if (oinFileName == null || oinFileName.equals("")) {

            return;
        }

        ObjectOutputStream    oout    = null;
        try {
            oout    = new ObjectOutputStream(new FileOutputStream(oinFileName));

            // The six objects are written in a fixed order: count, total size, the three path
            // strings and the component list; reading the file back has to take them in the same
            // order.
            oout.writeObject(new Integer(cmpsNum));
            oout.writeObject(new Integer(totalSize));
            oout.writeObject(sourcePathName);
            oout.writeObject(mainDirName);
            oout.writeObject(mainDirectory);
            // The list is serialized with all its elements, so each ComponentInfo must be
            // serializable, or writeObject throws and the exception is printed, leaving a partly
            // written file.
            oout.writeObject(cmpsInfoArrayList);

            oout.close();

            // Clearing the reference after a successful close keeps the finally block from closing
            // the stream again.
            oout = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oout != null) {
                try {
                    oout.close();
                } catch (Exception e) {
                }
            }
        }

        return;
    }

    /**
     * Returns false when a file that is there could not be read; the list may then be partly
     * loaded.
     */
    public boolean loadCmpsInfoFromFile(
        String       infoFilePathName
    )
    {
        try {
            // A null or empty path is treated as nothing to load and returns true.
            if (infoFilePathName == null || infoFilePathName.equals("")) {
                return true;
            }

            File                   infoFile  = null;
            FileInputStream        fis       = null;

            infoFile    = new File(getInfoFileName(infoFilePathName, "oin"));
            if (infoFile.exists() && infoFile.isFile()) {
                fis         = new FileInputStream(infoFile);
                // The oin file is loaded first and then the xml file, both into this same object,
                // so when both exist the xml data is applied on top of the oin data.
                reader.loadOinFormat(this, fis);
                fis         = null;
            }

            // A file that does not exist is skipped silently, so finding neither file still
            // returns true.
            infoFile    = new File(getInfoFileName(infoFilePathName, "xml"));
            if (infoFile.exists() && infoFile.isFile()) {
                fis         = new FileInputStream(infoFile);
                reader.loadXmlFormat(this, fis);
                fis         = null;
            }

            infoFile    = null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Forces the given extension onto a path; null or empty arguments give null.
     */
    public static String getInfoFileName(String sourceName,
                                         String extension)
    {
        String    infoFileName    = null;

        if (sourceName == null || sourceName.equals("") ||
            extension == null || extension.equals("")) {
            return infoFileName;
        }

        File     tmpFile            = null;
        String    tmpName            = null;

        // only the file name part is checked for an extension.
        tmpFile    = new File(sourceName);
        tmpName    = tmpFile.getName();

        int     dotPos    = 0;

        // The extension is compared and added in lower case, for example "OIN" becomes "oin".
        extension       = extension.toLowerCase(Locale.getDefault());

        // Example: "setup" with "oin" becomes "setup.oin", and "dir.v1/setup" becomes
        // "dir.v1/setup.oin", because only the file name is checked for a dot.
        if (tmpName.indexOf('.') == -1) {
            infoFileName    = sourceName + "." + extension;
        } else {
            // The file name contains a dot here, so the last dot in the full path falls within the
            // file name.
            dotPos    = sourceName.lastIndexOf('.');
            if (dotPos < sourceName.length() - 1) {
                extension          = "." + extension;
                // The check ignores case, so "setup.OIN" is returned unchanged, while "setup.xml"
                // has its extension replaced to give "setup.oin".
                if (!sourceName.toLowerCase(Locale.getDefault()).endsWith(extension)) {
                    String    sourceNamePre    = sourceName.substring(0, dotPos);
                    extension    = sourceNamePre + extension;
                    sourceNamePre    = null;

                    infoFileName    = extension;
                } else {
                    infoFileName    = sourceName;
                }
            } else {
                // A name that ends with its dot gets the bare extension added, for example
                // "setup." becomes "setup.oin".
                infoFileName    = sourceName + extension;
            }
        }

        return infoFileName;
    }

    /**
     * Rewrites only the Linux install paths of each component, turning each backslash into
     * File.separator; the Windows paths are left as they are.
     */
    public void convertToSystemBasedPath()
    {
        if (cmpsInfoArrayList == null ||
            cmpsInfoArrayList.size() <= 0) {
            return;
        }

        String[]        tmpPath     = null;
        String[]        dstPath     = null;

        int    tmpPos    = 0;

        ComponentInfo    cmpInfo = null;
        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            cmpInfo    = (ComponentInfo)it.next();

            tmpPath    = cmpInfo.getLinuxInstallPath();
            if (tmpPath == null)
                continue;

            // A new array is built for each component and stored back through setLinuxInstallPath
            // when its entries are done.
            dstPath        = new String[tmpPath.length];
            for (int i=0; i< tmpPath.length; i++) {
                dstPath[i]    = "";

                // A null entry becomes an empty string in the new array.
                if (tmpPath[i] == null)
                    continue;

                tmpPos    = tmpPath[i].indexOf('\\');

                // Splits at each backslash in turn; for example, "bin\lib\x" with "/" as separator
                // builds "bin/", then "bin/lib/", and the remaining "x" is appended below.
                while (tmpPos != -1 && tmpPos < tmpPath[i].length()) {
                    if (tmpPath[i] == null || tmpPath[i].equals(""))
                        break;

                    dstPath[i]    += tmpPath[i].substring(0, tmpPos) + File.separator;
                    tmpPath[i]    = tmpPath[i].substring(tmpPos + 1, tmpPath[i].length());

                    tmpPos    = tmpPath[i].indexOf('\\');
                }

                // Whatever follows the last backslash is appended here; with a trailing backslash
                // that remainder is empty, so "a\" becomes "a/".
                dstPath[i]    += tmpPath[i];
            }

            cmpInfo.setLinuxInstallPath(dstPath);
        }

        cmpInfo    = null;

        tmpPath    = null;
        dstPath    = null;

        return;
    }

    /**
     * Prints nothing for an empty list; otherwise it prints the header fields, then each element's
     * toString followed by a blank line.
     */
    public void printCmpsInfo()
    {
        if (cmpsInfoArrayList == null ||
            cmpsInfoArrayList.size() <= 0) {

            return;
        }

        UniverOptionPane.println("*****************************************");
        UniverOptionPane.println("Components Number: " + cmpsNum + "\n" +
                     "Total Size:        " + totalSize + "\n" +
                     "Source Path:       " + sourcePathName + "\n" +
                     "Main Dir Name:     " + mainDirName + "\n" +
                     "Main Directory:    " + mainDirectory);
        UniverOptionPane.println();

        // print components information.
        Object    cmpInfo = null;
        Iterator it = cmpsInfoArrayList.iterator();
        while (it.hasNext()) {
            cmpInfo = it.next();
            UniverOptionPane.println(cmpInfo.toString());
            UniverOptionPane.println();
        }

        return;
    }

    public java.util.Locale getReadLanguage()
    {
        return this.readLanguage;
    }

    public void setReadLanguage(java.util.Locale readLanguage)
    {
        // Only the field changes here; the reader built in the constructor keeps its original
        // locale, so a different read locale needs a new ComponentInfoList.
        this.readLanguage = readLanguage;

        return;
    }
}
