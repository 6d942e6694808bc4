/*
 * Describes one index by its name, OID, table, namespace, access method, column list, key count,
 * flags and predicate, and produces its DDL text. The full constructor stores catalog values and
 * then parses the definition text with setIndInfByDef, which reads the access method, columns, key
 * count and predicate from the USING and WHERE parts. getIndDef returns that definition ending in
 * a semicolon, followed by a COMMENT ON INDEX statement when a comment is present.
 */
package com.fenvevo.anywhere.bakres;

import com.fenvevo.anywhere.UniverStringUtil;

/**
 * IndexData类
 */
public class IndexData {

    // 索引名
    private String indName;
    // 索引的OID值
    private long indOid;
    // 此索引所在的表
    private String indRelName;
    // 命名空间
    private String indNS;
    // 索引由几个属性列组成
    private short indNKeys;
    // keys的逗号分割串
    private String indColumns;
    // 索引的访问方法，即索引类型
    private String indAm;
    // 索引的备注
    private String indComs;
    // 是否主键
    private boolean isPk;
    // 是否唯一索引
    private boolean isUq;
    // 是否聚簇索引
    private boolean isClustered;
    // 索引的谓词条件，即定义中 WHERE 之后的部分
    private String indConstraint;
    // 索引的完整定义语句
    private String indDef;
    // 修改后的索引名称
    private String alterIName;

    public IndexData() {
        // The defaults describe an empty index: OID -1, no columns, zero keys and access method
        // btree. The comment is null, so getIndDef adds no COMMENT statement.
        indName = "";
        indOid = -1;
        indRelName = "";
        indNS = "";
        indNKeys = 0;
        indColumns = "";
        indAm = "btree";
        indComs = null;
        isPk = false;
        isUq = false;
        isClustered = false;
        indConstraint = "";
        indDef = "";
        alterIName = null;
    }

    public IndexData(String name, long oid, String relname, String nspname,
                     String indcm, boolean npk, boolean nuq, boolean clustered, String constraint,
                     String indDef, boolean clustered2, String accessMethod,
                     String columns, short keyCount) {
        indName = name;
        indOid = oid;
        indRelName = relname;
        indNS = nspname;
        indComs = indcm;
        isPk = npk;
        isUq = nuq;
        isClustered = clustered;
        indConstraint = constraint;
        this.indDef = indDef;
        alterIName = null;

        // Parsing runs first, and the access method, columns and key count are then overwritten by
        // the passed values, so only the predicate parsed from the definition survives. When the
        // definition has no USING, the constraint parameter is kept. indDef must be non-null
        // because the parser calls indexOf on it.
        setIndInfByDef(this.indDef);
        indAm = accessMethod;
        indColumns = columns;
        indNKeys = keyCount;
    }

    public String getIndName() {
        return indName;
    }

    public void setIndName(String name) {
        indName = name;
    }

    public long getIndOid() {
        return indOid;
    }

    public void setIndOid(long oid) {
        indOid = oid;
    }

    public String getIndRelName() {
        return indRelName;
    }

    public void setIndRelName(String name) {
        indRelName = name;
    }

    public String getIndNS() {
        return indNS;
    }

    public void setIndNS(String ns) {
        indNS = ns;
    }

    public short getIndNKeys() {
        return indNKeys;
    }

    public void setIndNKeys(short nK) {
        indNKeys = nK;
    }

    public String getIndColumns() {
        return indColumns;
    }

    public void setIndColumns(String cols) {
        indColumns = cols;
    }

    public String getIndAm() {
        return indAm;
    }

    public void setIndAm(String a) {
        indAm = a;
    }

    public String getIndComs() {
        return indComs;
    }

    public void setIndComs(String com) {
        indComs = com;
    }

    public boolean getIsPk() {
        return isPk;
    }

    public void setIsPk(boolean pk) {
        isPk = pk;
    }

    public boolean getIsUq() {
        return isUq;
    }

    public void setIsUq(boolean uq) {
        isUq = uq;
    }

    public boolean getIsClustered() {
        return isClustered;
    }

    public void setIsClustered(boolean clustered) {
        isClustered = clustered;
    }

    public String getIndConstraint() {
        return indConstraint;
    }

    public void setIndPredicate(String constraint) {
        indConstraint = constraint;
    }

    public String getIndDef() {
        // The stored definition gets a trailing semicolon. A null or whitespace-only comment adds
        // nothing more; otherwise a second statement on a new line sets the comment, with the name
        // and text escaped by UniverStringUtil.
        String def = indDef + ";";

        if (indComs != null && !indComs.trim().equals("")) {
            def = def + "\nCOMMENT ON INDEX"
                    + " " + UniverStringUtil.toDBString(indName)
                    + " IS '" + UniverStringUtil.toDBComments(indComs) + "';";
        }

        return def;
    }

    public void setIndDef(String def) {
        indDef = def;
    }

    public String getAlterIName() {
        return alterIName;
    }

    public void setAlterIName(String confName) {
        alterIName = confName;
    }

    /**
     * 返回索引名作为该对象的字符串表示
     *
     * @return String 该对象的字符串表示形式
     */
    public String toString() {
        return indName;
    }

    // 根据索引定义设置索引要用的信息
    private void setIndInfByDef(String indDef) {
        // Parses text shaped like 'CREATE INDEX i ON t USING btree (a, b) WHERE (a > 0)'. The word
        // after USING is the access method, the text between the first '(' after it and the first
        // ')' is the column list, and WHERE marks the predicate.
        int beginIndex = indDef.indexOf(" USING ");

        if (beginIndex != -1) {
            String defPart = indDef.substring(beginIndex + 7);
            int acmIndex = defPart.indexOf(" ");

            // For the example, defPart is 'btree (a, b) WHERE (a > 0)', the first space is at
            // index 5, and indAm becomes 'btree'.
            indAm = defPart.substring(0, acmIndex);

            String columnPart = defPart.substring(acmIndex + 1);
            // columnPart begins at the opening parenthesis, so skipping index 0 and stopping at
            // the first ')' gives 'a, b'.
            indColumns = columnPart.substring(1,
                    columnPart.indexOf(")"));

            String keys = indColumns;
            // Keys are counted as one plus the number of ', ' separators, so 'a, b' gives 2 and a
            // single column gives 1.
            indNKeys = 1;

            while (true) {
                int idx = keys.indexOf(", ");

                if (idx != -1) {
                    keys = keys.substring(idx + 2);
                    indNKeys++;
                } else {
                    break;
                }
            }

            int whereIndex = indDef.indexOf(" WHERE ");

            if (whereIndex != -1) {
                // The predicate is everything from after ' WHERE ' to the end, here '(a > 0)';
                // without WHERE it is emptied.
                indConstraint = indDef.substring(whereIndex + 7);
            } else {
                indConstraint = "";
            }
        } else {
            // Without USING the parsed fields are cleared, and indConstraint keeps whatever it
            // held.
            indAm = "";
            indNKeys = 0;
            indColumns = "";
        }
    }
}
