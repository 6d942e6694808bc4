/*
 * Mutable description of one table column, holding its catalog values together with pending-change
 * fields. The catalog values are name, owning table id, position, type, length, precision,
 * default, null and key flags, comment and ACL. The pending-change fields are alterType,
 * alterNotNull and alterColName, which both constructors reset to no change. Every field has a
 * plain getter and setter that store the value as given, without checking it against the codes
 * listed in the field comments.
 */
package com.fenvevo.anywhere.bakres;

/*
 * 列属性定义类
 */
public class ColData {

    /**
     * 列名
     */
    private String colName;

    /**
     * 列所属表OID
     */
    private long colTableOid;

    /**
     * 列序号
     */
    private int ordinal;

    /**
     * 列类型名
     */
    private String colType;

    /**
     * 列长度
     */
    private int colLen;

    /**
     * 列精度,-1代表没有列精度属性
     */
    private int colPrecise;

    /**
     * 是否有默认值
     */
    private boolean hasDefault;

    /**
     * 列默认值定义
     */
    private String colDefault;

    /**
     * 是否允许为空
     */
    private boolean notNull;

    /**
     * 是否是主键
     */
    private boolean isPk;

    /**
     * 是否是唯一约束,在创建约束对话框中使用
     */
    private boolean isUnique;

    /**
     * 列注释, 空表示无注释
     */
    private String colComs;

    /**
     * 列的修改类型, 'a', 'd','m','n',  分别代表仅添加、删除、修改或无任何操作
     */
    private char alterType;

    /**
     * 列是否不为空的修改属性,取值'Y'--'no null','n'--'null',in ('Y','n')
     */
    private char alterNotNull;

    /**
     * 列的修改后名称
     */
    private String alterColName;

    /**
     * 列的ACL定义
     */
    private String colAcl;


    /**
     * Defaults mark an unloaded column: null name and type, table id 0, ordinal -1, precision -1
     * meaning none, and empty strings rather than null for the default and the comment.
     */
    public ColData() {
        colName = null;
        colTableOid = 0;
        ordinal = -1;
        colType = null;
        colLen = 0;
        hasDefault = false;
        colDefault = "";
        notNull = false;
        isPk = false;
        colComs = "";
        alterType = 'n';
        colPrecise = -1;
        alterNotNull = 'n';
        alterColName = null;
        isUnique = false;
        colAcl = null;
    }

    /**
     * Only catalog values come from the arguments; the change markers start at 'n', the new name
     * at null and the unique flag at false, so a fresh column carries no pending change.
     */
    public ColData(String colName, long tableOid, int ordinal, String colType,
            int colLen, boolean hasDefault, String colDefault, boolean notNull,
            boolean isPk, String colComs, int colPrecise, String colAcl) {
        this.colName = colName;
        this.colTableOid = tableOid;
        this.ordinal = ordinal;
        this.colType = colType;
        this.colLen = colLen;
        this.hasDefault = hasDefault;
        this.colDefault = colDefault;
        this.notNull = notNull;
        this.isPk = isPk;
        this.colComs = colComs;

        alterType = 'n';
        this.colPrecise = colPrecise;
        alterNotNull = 'n';
        alterColName = null;
        // isUnique is not a parameter and must be set through setIsUnique afterwards.
        isUnique = false;

        this.colAcl = colAcl;
    }

    public String getColName() {
        return colName;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    public long getColTableOid() {
        return colTableOid;
    }

    public void setColTableOid(long colTableOid) {
        this.colTableOid = colTableOid;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public String getColType() {
        return colType;
    }

    public void setColType(String colType) {
        this.colType = colType;
    }

    public int getColLen() {
        return colLen;
    }

    public void setColLen(int colLen) {
        this.colLen = colLen;
    }

    public boolean getHasDefault() {
        return hasDefault;
    }

    public void setHasDefault(boolean hasDefault) {
        this.hasDefault = hasDefault;
    }

    public String getColDefault() {
        return colDefault;
    }

    public void setColDefault(String colDefault) {
        this.colDefault = colDefault;
    }

    public boolean getNotNull() {
        return notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    public boolean getIsPk() {
        return isPk;
    }

    public void setIsPk(boolean isPk) {
        this.isPk = isPk;
    }

    public boolean getIsUnique() {
        return isUnique;
    }

    public void setIsUnique(boolean isUnique) {
        this.isUnique = isUnique;
    }

    public int getColPrecise() {
        return colPrecise;
    }

    public void setColPrecise(int colPrecise) {
        this.colPrecise = colPrecise;
    }

    public String getColComs() {
        return colComs;
    }

    /**
     * An empty string means no comment, as the default constructor sets it, but this setter also
     * accepts null.
     */
    public void setColComs(String colComs) {
        this.colComs = colComs;
    }

    public char getAlterType() {
        return alterType;
    }

    /**
     * Accepts any character; the codes 'a', 'd', 'm' and 'n' listed on the field are not enforced
     * here.
     */
    public void setAlterType(char alterType) {
        this.alterType = alterType;
    }

    public char getAlterNotNull() {
        return alterNotNull;
    }

    /**
     * Likewise unchecked; the documented values are 'Y' and 'n', and both constructors start at
     * 'n'.
     */
    public void setAlterNotNull(char alterNotNull) {
        this.alterNotNull = alterNotNull;
    }

    public String getAlterColName() {
        return alterColName;
    }

    /**
     * Stays null until set, which is how both constructors leave it.
     */
    public void setAlterColName(String alterColName) {
        this.alterColName = alterColName;
    }

    public String getColAcl() {
        return colAcl;
    }

    public void setColAcl(String colAcl) {
        this.colAcl = colAcl;
    }

    /**
     * Returns only the column name, so a default-constructed column yields null.
     */
    public String toString() {
        return colName;
    }
}
