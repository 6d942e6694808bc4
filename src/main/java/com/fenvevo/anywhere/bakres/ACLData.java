/*
 * Holds one ACL entry as a plain mutable bean: the related principal's name, a one-character
 * relation type, a granted flag and an access string. Each value is read and written through its
 * own getter and setter, with no checking.
 */
package com.fenvevo.anywhere.bakres;

/*
 * ACL属性定义类
 */
public class ACLData {

    /**
     * ACL主体关系名称
     */
    private String aclRelName;

    /**
     * ACL关系定义, r-角色, u-用户
     */
    private char aclRelType;

    /**
     * 是否通过授权
     */
    private boolean granted;

    /**
     * 具体权限
     */
    private String aclAccess;

    /**
     * A fresh entry has a null name and access, no grant, and type 'n', which is outside the 'r'
     * and 'u' codes listed for the type field.
     */
    public ACLData() {
        aclRelName = null;
        aclRelType = 'n';
        granted = false;
        aclAccess = null;
    }

    public ACLData(String name, char type, boolean granted, String access) {
        this.aclRelName = name;
        this.aclRelType = type;
        this.granted = granted;
        this.aclAccess = access;
    }

    public String getAclRelName() {
        return aclRelName;
    }
    public void setAclRelName(String aclRelName) {
        this.aclRelName = aclRelName;
    }
    public char getAclRelType() {
        return aclRelType;
    }
    public void setAclRelType(char aclRelType) {
        this.aclRelType = aclRelType;
    }
    public boolean getGranted() {
        return granted;
    }
    public void setGranted(boolean granted) {
        this.granted = granted;
    }
    public String getAclAccess() {
        return aclAccess;
    }
    public void setAclAccess(String aclAccess) {
        this.aclAccess = aclAccess;
    }
}
