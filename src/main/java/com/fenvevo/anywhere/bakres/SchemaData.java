/*
 * Loads one schema's catalog details through a DBAConnection and builds the CREATE SCHEMA script
 * that recreates it. getSchemaData looks up the OID and owner by name, then uses that OID to read
 * the comment and to count tables, views, sequences, functions and procedures, and finally builds
 * the script in setSchemaDef. dropSchema and alterSchema send DDL through the same connection.
 * alterSchema also rebuilds the script with the new comment. The added flag records whether child
 * nodes were created for the schema.
 */
package com.fenvevo.anywhere.bakres;

import com.fenvevo.anywhere.UniverStringUtil;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Schema类
 */
public class SchemaData {

    // 模式名
    private String schemaName;
    // 模式OID
    private long schemaOID;
    // 模式所有者
    private String schemaOwner;
    // 模式权限ACL
    private String schemaACL;
    // 是不是系统schema
    private boolean isSystemSchema;
    // 模式的备注
    private String comment;
    // 模式的创建语句
    private String definition;
    // 数据库连接
    private DBAConnection dbaConnection;
    // 子节点是否已添加
    private boolean added;
    // 表总数
    private int tableCount;
    // 视图总数
    private int viewCount;
    // 函数总数
    private int functionCount;
    // 序列总数
    private int sequenceCount;
    // 过程总数
    private int procedureCount;

    /**
     * The connection is kept for every later query and statement. The OID, ACL, comment and counts
     * stay at their defaults until getSchemaData runs.
     */
    public SchemaData(String schemaname, DBAConnection connection) {
        schemaName = schemaname;
        dbaConnection = connection;
    }

    public SchemaData(String schemaname, DBAConnection connection, String owner, String comment) {
        this(schemaname, connection);
        schemaOwner = owner;
        this.comment = comment;
    }

    public void getSchemaData() throws SQLException {
        String sql = "SELECT OID, sys_get_userbyid(nspowner) AS nspowner"
                + " FROM INFO_SCHEM.V_SYS_NAMESPACE WHERE nspname = '"
                + UniverStringUtil.toQueryString(schemaName) + "'";
        // Takes the first row of the result, where column 0 is the OID and column 1 the owner
        // name. The OID is read first because each later query filters on it.
        Vector result = (Vector) dbaConnection.executeQuery(sql).elementAt(0);

        Object temp = result.elementAt(0);
        // The OID may arrive as Integer or Long; any other type leaves schemaOID unchanged.
        if (temp instanceof Integer) {
            schemaOID = ((Integer) temp).longValue();
        } else if (temp instanceof Long) {
            schemaOID = ((Long) temp).longValue();
        }

        // A null owner keeps the value given to the constructor, if any.
        if ((temp = result.elementAt(1)) != null) {
            schemaOwner = (String) temp;
        }

        sql = "SELECT nspacl FROM INFO_SCHEM.V_SYS_NAMESPACE WHERE nspname = '"
                + UniverStringUtil.toQueryString(schemaName) + "'";
        schemaACL = dbaConnection.getAclReslut(sql);

        // A null ACL is turned into an empty string here because setSchemaDef calls equals on it.
        if (schemaACL == null) {
            schemaACL = "";
        }

        if (DBAGlobal.isSystem(schemaName)) {
            isSystemSchema = true;
        }

        sql = "SELECT description FROM INFO_SCHEM.V_SYS_DESCRIPTION"
                + " WHERE objoid = " + schemaOID;
        Object tmpComment = dbaConnection.getSQLResult(sql);

        // A missing description becomes an empty string, again because setSchemaDef compares
        // comment with equals.
        if (tmpComment == null) {
            comment = "";
        } else {
            comment = (String) tmpComment;
        }

        // 获取Table数量
        sql = "SELECT count(*) FROM INFO_SCHEM.V_SYS_CLASS"
                + " WHERE RELKIND = 'r' AND RELNAMESPACE =" + schemaOID;
        Object table_obj = dbaConnection.getSQLResult(sql);

        // Each count(*) result is accepted as Integer or Long and narrowed to int. Any other type
        // leaves the count as it was, which is 0 on a first call.
        if (table_obj instanceof Integer) {
            tableCount = ((Integer) table_obj).intValue();
        } else if (table_obj instanceof Long) {
            tableCount = ((Long) table_obj).intValue();
        }

        // 获取View数量
        sql = "SELECT count(*) FROM INFO_SCHEM.V_SYS_CLASS"
                + " WHERE RELKIND = 'v' AND RELNAMESPACE =" + schemaOID;
        Object view_obj = dbaConnection.getSQLResult(sql);
        if (view_obj instanceof Integer) {
            viewCount = ((Integer) view_obj).intValue();
        } else if (view_obj instanceof Long) {
            viewCount = ((Long) view_obj).intValue();
        }

        // 获取Function数量
        sql = "SELECT count(*) FROM INFO_SCHEM.V_SYS_PROC WHERE pronamespace=" + schemaOID;
        // Counts every routine in the schema from V_SYS_PROC, so the procedures counted below are
        // also part of this number.
        Object proc_obj = dbaConnection.getSQLResult(sql);
        if (proc_obj instanceof Integer) {
            functionCount = ((Integer) proc_obj).intValue();
        } else if (proc_obj instanceof Long) {
            functionCount = ((Long) proc_obj).intValue();
        }

        // 获取Sequence数量
        sql = "SELECT count(*) FROM INFO_SCHEM.V_SYS_CLASS"
                + " WHERE RELKIND = 'S' AND RELNAMESPACE =" + schemaOID;
        Object seq_obj = dbaConnection.getSQLResult(sql);
        if (seq_obj instanceof Integer) {
            sequenceCount = ((Integer) seq_obj).intValue();
        } else if (seq_obj instanceof Long) {
            sequenceCount = ((Long) seq_obj).intValue();
        }

        // 获取Procedure数量
        sql = "SELECT count(*) FROM INFO_SCHEM.V_SYS_PROC as p, INFO_SCHEM.V_SYS_LANGUAGE as l WHERE pronamespace="
                + schemaOID
                + " AND p."
                + "prolang"
                + "=l."
                + "OID"
                + " AND l."
                + "lanname"
                + "='"
                + "ploscar"
                + "'";
        // Procedures are the routines in this schema whose language row, joined on prolang, has
        // the lanname given in the literal.
        Object proc_obj1 = dbaConnection.getSQLResult(sql);
        if (proc_obj1 instanceof Integer) {
            procedureCount = ((Integer) proc_obj1).intValue();
        } else if (proc_obj1 instanceof Long) {
            procedureCount = ((Long) proc_obj1).intValue();
        }

        // The script is built only after the ACL and comment have been made non-null.
        setSchemaDef();
    }

    /**
     * 功能：删除数据库模式对象.
     *
     * @param cascade
     *         boolean 是否级联删除
     * @return boolean 删除该对象是否成功
     */
    public boolean dropSchema(boolean cascade) throws SQLException {
        // The schema name is escaped with toDBString, and CASCADE is added only when requested.
        // The method returns true whenever executeUpdate returns without throwing.
        String sql = "DROP SCHEMA " + UniverStringUtil.toDBString(schemaName);

        if (cascade) {
            sql += " CASCADE";
        }

        dbaConnection.executeUpdate(sql);

        return true;
    }

    /**
     * 功能：修改数据库模式对象的备注.
     *
     * @param comment
     *         String 新的模式备注
     * @return boolean 修改该对象是否成功
     */
    public boolean alterSchema(String comment) throws SQLException {

        // The comment is escaped with toDBComments inside single quotes. The field and the script
        // are updated only after the statement runs, so a thrown SQLException leaves them as they
        // were.
        String sql = "COMMENT ON SCHEMA "
                + UniverStringUtil.toDBString(schemaName)
                + " IS '" + UniverStringUtil.toDBComments(comment) + "'";
        dbaConnection.executeUpdate(sql);

        this.comment = comment;

        // setSchemaDef dereferences schemaACL and comment, so getSchemaData must have run before
        // this call. With only a constructor run, schemaACL is still null.
        setSchemaDef();

        return true;
    }

    /**
     * @return 返回 dbaConnection.
     */
    public DBAConnection getConnection() {
        return dbaConnection;
    }

    public boolean hasAddNodes() {
        return added;
    }

    public void setAddNodes(boolean b) {
        added = b;
    }

    /**
     * @return 返回 tableCount.
     */
    public int getTableCount() {
        return tableCount;
    }

    /**
     * @return 返回 viewCount.
     */
    public int getViewCount() {
        return viewCount;
    }

    /**
     * @return 返回 functionCount.
     */
    public int getFunctionCount() {
        return functionCount;
    }

    /**
     * @return 返回 sequenceCount.
     */
    public int getSequenceCount() {
        return sequenceCount;
    }

    /**
     * @return 返回 procedureCount.
     */
    public int getProcedureCount() {
        return procedureCount;
    }

    /**
     * @return Returns the schemaOID.
     */
    public long getSchemaOID() {
        return schemaOID;
    }

    /**
     * @return Returns the schemaName.
     */
    public String getSchemaName() {
        return schemaName;
    }

    /**
     * @return Returns the schemaOwner.
     */
    public String getSchemaOwner() {
        return schemaOwner;
    }

    /**
     * @return Returns the comment.
     */
    public String getComment() {
        return comment;
    }

    /**
     * @return Returns the definition.
     */
    public String getSchemaDef() {
        return definition;
    }

    private void setSchemaDef() {
        // Builds up to three statements: CREATE SCHEMA with an optional AUTHORIZATION clause, the
        // grants produced by parseACL, and COMMENT ON SCHEMA.
        String def = "CREATE SCHEMA " + UniverStringUtil.toDBString(schemaName);

        // The owner clause is skipped when the owner is null or begins with 'unknown (UID='. An
        // owner 'u' yields AUTHORIZATION followed by toDBString of 'u', while an owner with that
        // prefix yields no clause.
        if (schemaOwner != null && !schemaOwner.startsWith("unknown (UID=")) {
            def += " AUTHORIZATION " + UniverStringUtil.toDBString(schemaOwner);
        }

        def += ";";

        // An empty ACL and an empty comment each add nothing, so a schema with neither yields just
        // the CREATE SCHEMA statement ending in a semicolon.
        if (!schemaACL.equals("")) {
            def += UniverStringUtil.parseACL(schemaACL, "SCHEMA "
                    + UniverStringUtil.toDBString(schemaName));
        }

        if (!comment.equals("")) {
            def += "\nCOMMENT ON SCHEMA "
                    + UniverStringUtil.toDBString(schemaName)
                    + " IS '"
                    + UniverStringUtil.toDBComments(comment)
                    + "';";
        }

        definition = def;
    }

    public String toString() {
        return this.schemaName;
    }
}
