/*
 * Holds the fixed strings and numbers other code uses to query and describe a database catalog:
 * schema-qualified names of catalog views under INFO_SCHEM, the column names of each view, names
 * of server-side functions, reserved schema and database names, sequence defaults, tree node codes
 * and SQL WHERE fragments that filter schemas by name. Every member is static, so nothing depends
 * on call order or on an instance. The one method, isSystem, tests a schema name in Java much as
 * the CLAUSE_ fragments test nspname in SQL, though the two sets of conditions are not the same.
 */
package com.fenvevo.anywhere.bakres;

/**
 * Serves only as a holder of static members, so callers reach everything through the class name
 * and never need an instance.
 */
public class DBAGlobal {
    /**
     * Login name and password of the default administrative account. Because they are static final
     * String literals, classes that read them get the text inlined at compile time and must be
     * recompiled if either value changes.
     */
    public final static String DEFAULT_SYSTEM_USERNAME = "SYSDBA";
    public final static String DEFAULT_SYSTEM_USERPWD = "manager";

    // INFO_SCHEM SCHEMA
    public final static String SYSTEMDATABASE_SYSTEM = "SYSTEM";
    /**
     * Prefix for the catalog view names built just below. The names from SYSTEM_INDEXES onward,
     * the CLAUSE_ fragments and SYSTEMSCHEMAS_INFO_SCHEM spell this schema out literally, so
     * changing it here would not reach them.
     */
    public final static String SYSTEM_SCHEMAS = "INFO_SCHEM";

    /**
     * Each name is joined at compile time, so SYSTEM_AM becomes INFO_SCHEM.V_SYS_AM, a
     * schema-qualified name that can follow FROM in a query as it stands.
     */
    public final static String SYSTEM_AM = SYSTEM_SCHEMAS + ".V_SYS_AM";
    public final static String SYSTEM_ATTRDEF = SYSTEM_SCHEMAS + ".V_SYS_ATTRDEF";
    public final static String SYSTEM_ATTRIBUTE = SYSTEM_SCHEMAS + ".V_SYS_ATTRIBUTE";
    public final static String SYSTEM_CLASS = SYSTEM_SCHEMAS + ".V_SYS_CLASS";
    public final static String SYSTEM_CONSTRAINT = SYSTEM_SCHEMAS + ".V_SYS_CONSTRAINT";
    public final static String SYSTEM_DATABASE = SYSTEM_SCHEMAS + ".V_SYS_DATABASE";
    public final static String SYSTEM_DESCRIPTION = SYSTEM_SCHEMAS + ".V_SYS_DESCRIPTION";
    public final static String SYSTEM_ROLE = SYSTEM_SCHEMAS + ".V_SYS_ROLE";
    public final static String SYSTEM_INDEX = SYSTEM_SCHEMAS + ".V_SYS_INDEX";
    public final static String SYSTEM_LANGUAGE = SYSTEM_SCHEMAS + ".V_SYS_LANGUAGE";
    public final static String SYSTEM_NAMESPACE = SYSTEM_SCHEMAS + ".V_SYS_NAMESPACE";
    public final static String SYSTEM_PROC = SYSTEM_SCHEMAS + ".V_SYS_PROC";
    public final static String SYSTEM_PROC_PARAMS = SYSTEM_SCHEMAS + ".V_SYS_PROC_PARAMS";
    public final static String SYSTEM_TRIGGER = SYSTEM_SCHEMAS + ".V_SYS_TRIGGER";
    public final static String SYSTEM_TYPE = SYSTEM_SCHEMAS + ".V_SYS_TYPE";
    public final static String SYSTEM_PRIMARY_KEYS = SYSTEM_SCHEMAS + ".V_SYS_PRIMARY_KEYS";
    public final static String SYSTEM_FOREIGN_KEYS = SYSTEM_SCHEMAS + ".V_SYS_FOREIGN_KEYS";
    /**
     * The MAC and shadow entries drop the V_ part the earlier entries carry, so SYSTEM_MAC_POLICY
     * resolves to INFO_SCHEM.SYS_MAC_POLICY.
     */
    public final static String SYSTEM_MAC_POLICY = SYSTEM_SCHEMAS + ".SYS_MAC_POLICY";
    public final static String SYSTEM_MAC_LEVEL = SYSTEM_SCHEMAS + ".SYS_MAC_LEVEL";
    public final static String SYSTEM_MAC_COMP = SYSTEM_SCHEMAS + ".SYS_MAC_COMP";
    public final static String SYSTEM_MAC_AUTH = SYSTEM_SCHEMAS + ".SYS_MAC_AUTH";
    public final static String SYSTEM_MAC_POLICY_CLASS = SYSTEM_SCHEMAS + ".SYS_MAC_POLICY_CLASS";
    public final static String SYSTEM_MAC_LABEL = SYSTEM_SCHEMAS + ".SYS_MAC_LABEL";
    public final static String SYSTEM_SHADOW = SYSTEM_SCHEMAS + ".SYS_SHADOW";
    public final static String SYSTEM_MAC_COL_CONTROL = SYSTEM_SCHEMAS + ".SYS_MAC_COL_CONTROL";

    /**
     * These primary-key column names use the same labels as the primary-key result set of JDBC
     * DatabaseMetaData: COLUMN_NAME, PK_NAME, TABLE_NAME and TABLE_SCHEM.
     */
    public final static String SYSTEM_PRIMARY_KEYS_COLUMN_NAME = "COLUMN_NAME";
    public final static String SYSTEM_PRIMARY_KEYS_PK_NAME = "PK_NAME";
    public final static String SYSTEM_PRIMARY_KEYS_TABLE_NAME = "TABLE_NAME";
    public final static String SYSTEM_PRIMARY_KEYS_TABLE_SCHEM = "TABLE_SCHEM";

    /**
     * The foreign-key column names likewise use the labels of the JDBC DatabaseMetaData
     * imported-keys result set, covering both the referenced (PK) and referencing (FK) side of
     * each key.
     */
    public final static String SYSTEM_FOREIGN_KEYS_PKTABLE_SCHEM = "PKTABLE_SCHEM";
    public final static String SYSTEM_FOREIGN_KEYS_PKTABLE_NAME = "PKTABLE_NAME";
    public final static String SYSTEM_FOREIGN_KEYS_PKCOLUMN_NAME = "PKCOLUMN_NAME";
    public final static String SYSTEM_FOREIGN_KEYS_FKTABLE_SCHEM = "FKTABLE_SCHEM";
    public final static String SYSTEM_FOREIGN_KEYS_FKTABLE_NAME = "FKTABLE_NAME";
    public final static String SYSTEM_FOREIGN_KEYS_FKCOLUMN_NAME = "FKCOLUMN_NAME";
    public final static String SYSTEM_FOREIGN_KEYS_UPDATE_RULE = "UPDATE_RULE";
    public final static String SYSTEM_FOREIGN_KEYS_DELETE_RULE = "DELETE_RULE";
    public final static String SYSTEM_FOREIGN_KEYS_FK_NAME = "FK_NAME";
    public final static String SYSTEM_FOREIGN_KEYS_DEFERRABILITY = "DEFERRABILITY";

    /**
     * From here on each constant joins the view constant's suffix with a column name, so
     * SYSTEM_ATTRIBUTE_ATTNAME is the ATTNAME column of SYSTEM_ATTRIBUTE. Several views share the
     * column text OID, each under its own constant, so one can be renamed without touching the
     * others.
     */
    public final static String SYSTEM_AM_OID = "OID";
    public final static String SYSTEM_AM_AMNAME = "AMNAME";
    public final static String SYSTEM_ATTRDEF_ADRELID = "ADRELID";
    public final static String SYSTEM_ATTRDEF_ADNUM = "ADNUM";
    public final static String SYSTEM_ATTRDEF_ADSRC = "ADSRC";
    public final static String SYSTEM_ATTRIBUTE_ATTRELID = "ATTRELID";
    public final static String SYSTEM_ATTRIBUTE_ATTNAME = "ATTNAME";
    public final static String SYSTEM_ATTRIBUTE_ATTTYPID = "ATTTYPID";
    public final static String SYSTEM_ATTRIBUTE_ATTLEN = "ATTLEN";
    public final static String SYSTEM_ATTRIBUTE_ATTTYPMOD = "ATTTYPMOD";
    public final static String SYSTEM_ATTRIBUTE_ATTNDIMS = "ATTNDIMS";
    public final static String SYSTEM_ATTRIBUTE_ATTNUM = "ATTNUM";
    public final static String SYSTEM_ATTRIBUTE_ATTNOTNULL = "ATTNOTNULL";
    public final static String SYSTEM_ATTRIBUTE_ATTHASDEF = "ATTHASDEF";
    public final static String SYSTEM_ATTRIBUTE_ATTISDROPPED = "ATTISDROPPED";
    public final static String SYSTEM_ATTRIBUTE_ATTACL = "ATTACL";

    public final static String SYSTEM_CLASS_RELNAME = "RELNAME";
    public final static String SYSTEM_CLASS_RELFILENODE = "RELFILENODE";
    public final static String SYSTEM_CLASS_RELHASINDEX = "RELHASINDEX";
    public final static String SYSTEM_CLASS_RELNATTS = "RELNATTS";
    public final static String SYSTEM_CLASS_RELCHECKS = "RELCHECKS";
    public final static String SYSTEM_CLASS_RELHASPKEY = "RELHASPKEY";
    public final static String SYSTEM_CLASS_RELKIND = "RELKIND";
    public final static String SYSTEM_CLASS_RELAM = "RELAM";
    public final static String SYSTEM_CLASS_RELNAMESPACE = "RELNAMESPACE";
    public final static String SYSTEM_CLASS_RELACL = "RELACL";
    public final static String SYSTEM_CLASS_OID = "OID";
    public final static String SYSTEM_CLASS_RELOWNER = "RELOWNER";
    public final static String SYSTEM_CLASS_RELHASOIDS = "RELHASOIDS";
    public final static String SYSTEM_CLASS_RELTRIGGERS = "RELTRIGGERS";

    /**
     * The constraint columns are spelled in lower case while the class and attribute columns above
     * are upper case. Unquoted SQL identifiers ignore case, so the mix matters only where a name
     * is quoted or compared as a Java string.
     */
    public final static String SYSTEM_CONSTRAINT_CONTYPE = "contype";
    public final static String SYSTEM_CONSTRAINT_CONRELID = "conrelid";
    public final static String SYSTEM_CONSTRAINT_CONFRELID = "confrelid";
    public final static String SYSTEM_CONSTRAINT_CONKEY = "conkey";
    public final static String SYSTEM_CONSTRAINT_CONFKEY = "confkey";
    public final static String SYSTEM_CONSTRAINT_CONNAME = "conname";
    public final static String SYSTEM_CONSTRAINT_CONNAMESPACE = "connamespace";
    public final static String SYSTEM_CONSTRAINT_CONSRC = "consrc";
    public final static String SYSTEM_CONSTRAINT_OID = "OID";

    public final static String SYSTEM_CONSTRAINT_CONFUPDTYPE = "confupdtype";
    public final static String SYSTEM_CONSTRAINT_CONFDELTYPE = "confdeltype";
    public final static String SYSTEM_CONSTRAINT_CONFMATCHTYPE = "confmatchtype";
    public final static String SYSTEM_CONSTRAINT_CONDEFERRABLE = "condeferrable";
    public final static String SYSTEM_CONSTRAINT_CONDEFERRED = "condeferred";
    public final static String SYSTEM_DATABASE_OID = "OID";
    public final static String SYSTEM_DATABASE_DATPATH = "datpath";
    public final static String SYSTEM_DATABASE_DATALLOWCONN = "datallowconn";
    public final static String SYSTEM_DATABASE_DATISTEMPLATE = "datistemplate";
    public final static String SYSTEM_DATABASE_ENCODING = "encoding";
    public final static String SYSTEM_DATABASE_DATDBA = "datdba";
    public final static String SYSTEM_DATABASE_DATNAME = "datname";
    public final static String SYSTEM_DATABASE_DATACL = "datacl";
    public final static String SYSTEM_DATABASE_DATLASTSYSOID = "datlastsysoid";
    public final static String SYSTEM_DATABASE_DATCONFIG = "datconfig";

    public final static String SYSTEM_DESCRIPTION_OBJOID = "objoid";
    public final static String SYSTEM_DESCRIPTION_DESCRIPTION = "description";
    public final static String SYSTEM_DESCRIPTION_OBJSUBID = "objsubid";
    public final static String SYSTEM_ROLE_ROLESYSID = "rolesysid";
    public final static String SYSTEM_ROLE_USERLIST = "userlist";
    public final static String SYSTEM_ROLE_ROLENAME = "rolename";

    public final static String SYSTEM_INDEX_INDEXRELID = "indexrelid";
    public final static String SYSTEM_INDEX_INDISCLUSTERED = "indisclustered";
    public final static String SYSTEM_INDEX_INDISUNIQUE = "indisunique";
    public final static String SYSTEM_INDEX_INDISPRIMARY = "indisprimary";
    public final static String SYSTEM_INDEX_INDKEY = "indkey";
    public final static String SYSTEM_INDEX_INDRELID = "indrelid";
    public final static String SYSTEM_LANGUAGE_OID = "OID";
    public final static String SYSTEM_LANGUAGE_LANNAME = "lanname";
    public final static String SYSTEM_NAMESPACE_NSPNAME = "nspname";
    public final static String SYSTEM_NAMESPACE_OID = "OID";
    public final static String SYSTEM_NAMESPACE_NSPOWNER = "nspowner";
    public final static String SYSTEM_NAMESPACE_NSPACL = "nspacl";
    public final static String SYSTEM_NAMESPACE_NSPDBID = "nspdbid";
    public final static String SYSTEM_PROC_PRONAME = "proname";
    public final static String SYSTEM_PROC_OID = "OID";
    public final static String SYSTEM_PROC_PRONAMESPACE = "pronamespace";
    public final static String SYSTEM_PROC_PROOWNER = "proowner";
    public final static String SYSTEM_PROC_PROISFUNC = "proisfunc";

    public final static String SYSTEM_PROC_PROISSTRICT = "proisstrict";
    public final static String SYSTEM_PROC_PRORETSET = "proretset";
    public final static String SYSTEM_PROC_PROVOLATILE = "provolatile";
    public final static String SYSTEM_PROC_PRONARGS = "pronargs";
    public final static String SYSTEM_PROC_PRORETTYPE = "prorettype";
    public final static String SYSTEM_PROC_PROARGTYPES = "proargtypes";
    public final static String SYSTEM_PROC_PROSRC = "prosrc";
    public final static String SYSTEM_PROC_PROACL = "proacl";
    public final static String SYSTEM_PROC_PROLANG = "prolang";
    public final static String SYSTEM_PROC_PROARGINOUT = "proarginout";
    /**
     * Parameter columns follow the same pattern, with PROC_PARAMS_ marking the parameter view
     * rather than the procedure view.
     */
    public final static String SYSTEM_PROC_PARAMS_PROCOID = "procoid";
    public final static String SYSTEM_PROC_PARAMS_PARAMTYPE = "paramtyp";

    public final static String SYSTEM_PROC_PARAMS_TYPMOD = "typmod";
    public final static String SYSTEM_PROC_PARAMS_PARAMNUM = "paramnum";
    public final static String SYSTEM_PROC_PARAMS_PARAMINOUT = "paraminout";
    public final static String SYSTEM_PROC_PARAMS_NULLABLE = "nullable";
    /**
     * Unlike its neighbours, this value carries its own double quotes, so placed in SQL it becomes
     * a quoted identifier whose upper-case spelling must match the column exactly.
     */
    public final static String SYSTEM_PROC_PARAMS_ISNULL = "\"ISNULL\"";
    public final static String SYSTEM_PROC_PARAMS_PARAMNAME = "paramname";
    public final static String SYSTEM_PROC_PARAMS_PARAMDEFAULT = "paramdefault";
    public final static String SYSTEM_PROC_PARAMS_POSITION = "position";
    public final static String SYSTEM_PROC_PARAMS_LEVEL = "level";
    public final static String SYSTEM_PROC_PARAMS_TYPSUBNAME = "typsubname";
    public final static String SYSTEM_PROC_PARAMS_SEQUENCE = "sequence";

    public final static String SYSTEM_TRIGGER_TGRELID = "tgrelid";
    public final static String SYSTEM_TRIGGER_TGNAME = "tgname";
    public final static String SYSTEM_TRIGGER_TGFOID = "tgfoid";
    public final static String SYSTEM_TRIGGER_TGTYPE = "tgtype";
    public final static String SYSTEM_TRIGGER_OID = "OID";
    public final static String SYSTEM_TRIGGER_TGISCONSTRAINT = "tgisconstraint";

    public final static String SYSTEM_TYPE_TYPNAME = "typname";
    public final static String SYSTEM_TYPE_TYPELEM = "typelem";
    public final static String SYSTEM_TYPE_OID = "OID";
    public final static String SYSTEM_TYPE_TYPLEN = "typlen";

    /**
     * These names write the INFO_SCHEM prefix out in full instead of using SYSTEM_SCHEMAS, and
     * several mix in lower-case suffixes such as V_SYS_indexes.
     */
    public final static String SYSTEM_INDEXES = "INFO_SCHEM.V_SYS_indexes";
    public final static String SYSTEM_FULLINDEXES = "INFO_SCHEM.V_SYS_FTS_MAIN_INFO";
    public final static String SYSTEM_STAT_DATABASE = "INFO_SCHEM.V_SYS_stat_database";
    public final static String SYSTEM_TABLES = "INFO_SCHEM.V_SYS_table";
    public final static String SYSTEM_USER = "INFO_SCHEM.V_SYS_user";
    public final static String SYSTEM_VIEWS = "INFO_SCHEM.V_SYS_views";
    public final static String SYSTEM_SYNONYMS = "INFO_SCHEM.V_SYS_SYNONYMS";
    public final static String SYSTEM_TABLE_PRIVILEGES = "INFO_SCHEM.V_TABLE_PRIVILEGES";
    public final static String SYSTEM_VIEW_PRIVILEGES = "INFO_SCHEM.V_VIEW_PRIVILEGES";
    public final static String SYSTEM_COLUMN_PRIVILEGES = "INFO_SCHEM.V_COLUMN_PRIVILEGES";
    public final static String SYS_TAB_PARTITIONS = "INFO_SCHEM.V_SYS_TAB_PARTITIONS";


    /**
     * Several views expose the same column text, such as schemaname for the indexes, tables and
     * views views, yet each has its own constant, so one view's column can change independently.
     */
    public final static String SYSTEM_INDEXES_SCHEMANAME = "schemaname";
    public final static String SYSTEM_INDEXES_TABLENAME = "tablename";
    public final static String SYSTEM_INDEXES_INDEXNAME = "indexname";
    public final static String SYSTEM_INDEXES_INDEXDEF = "indexdef";
    public final static String SYSTEM_FULLINDEXES_RELID = "RELID";
    public final static String SYSTEM_FULLINDEXES_OID = "OID";
    public final static String SYSTEM_FULLINDEXES_FTSIDXDEF = "FTSIDXDEF";
    public final static String SYSTEM_STAT_DATABASE_DATALLOWCONN = "datallowconn";
    public final static String SYSTEM_STAT_DATABASE_DATARCHIVE = "datarchive";
    public final static String SYSTEM_STAT_DATABASE_DATMAINTEN = "datmainten";
    public final static String SYSTEM_STAT_DATABASE_DATNAME = "datname";
    public final static String SYSTEM_TABLES_SCHEMANAME = "schemaname";
    public final static String SYSTEM_TABLES_TABLENAME = "tablename";
    public final static String SYSTEM_TABLES_TABLEOWNER = "tableowner";
    public final static String SYSTEM_USER_USESYSID = "usesysid";
    public final static String SYSTEM_USER_VALUNTIL = "valuntil";
    public final static String SYSTEM_USER_USESUPER = "usesuper";
    public final static String SYSTEM_USER_USECREATEDB = "usecreatedb";
    public final static String SYSTEM_USER_USECATUPD = "usecatupd";
    public final static String SYSTEM_USER_USENAME = "usename";
    public final static String SYSTEM_USER_LOGINCOUNT = "logincount";
    public final static String SYSTEM_VIEWS_SCHEMANAME = "schemaname";
    public final static String SYSTEM_VIEWS_VIEWNAME = "viewname";
    public final static String SYSTEM_VIEWS_VIEWOWNER = "viewowner";
    public final static String SYSTEM_VIEWS_DEFINITION = "definition";
    public final static String SYSTEM_SYNONYMS_SCHEMANAME = "SYNONYM_NSPNAME";
    public final static String SYSTEM_SYNONYMS_SYNONYMNAME = "SYNONYM_NAME";
    /**
     * The privilege column names include their double quotes in the string, so they act as quoted
     * identifiers and must match the column's upper case exactly.
     */
    public final static String SYSTEM_TABLE_P_SCHEMA = "\"SCHEMA\"";
    public final static String SYSTEM_TABLE_P_TABLENAME = "\"TABLENAME\"";
    public final static String SYSTEM_TABLE_P_GRANTOR = "\"GRANTOR\"";
    public final static String SYSTEM_TABLE_P_GRANTEE = "\"GRANTEE\"";
    public final static String SYSTEM_TABLE_P_GRANTEE_TYPE = "\"GRANTEE_TYPE\"";
    public final static String SYSTEM_TABLE_P_PRIVILEGE = "\"PRIVILEGE\"";
    public final static String SYSTEM_TABLE_P_IS_GRANTABLE = "\"IS_GRANTABLE\"";
    public final static String SYSTEM_VIEW_P_SCHEMA = "\"SCHEMA\"";
    public final static String SYSTEM_VIEW_P_VIEWNAME = "\"VIEWNAME\"";
    public final static String SYSTEM_VIEW_P_GRANTOR = "\"GRANTOR\"";
    public final static String SYSTEM_VIEW_P_GRANTEE = "\"GRANTEE\"";
    public final static String SYSTEM_VIEW_P_GRANTEE_TYPE = "\"GRANTEE_TYPE\"";
    public final static String SYSTEM_VIEW_P_PRIVILEGE = "\"PRIVILEGE\"";
    public final static String SYSTEM_VIEW_P_IS_GRANTABLE = "\"IS_GRANTABLE\"";
    public final static String SYSTEM_COLUMN_P_SCHEMA = "\"SCHEMA\"";
    public final static String SYSTEM_COLUMN_P_TABLENAME = "\"TABLENAME\"";
    /**
     * Here the quotes are also required because COLUMN NAME contains a space, which a plain SQL
     * identifier cannot hold.
     */
    public final static String SYSTEM_COLUMN_P_COLUMNNAME = "\"COLUMN NAME\"";
    public final static String SYSTEM_COLUMN_P_GRANTOR = "\"GRANTOR\"";
    public final static String SYSTEM_COLUMN_P_GRANTEE = "\"GRANTEE\"";
    public final static String SYSTEM_COLUMN_P_GRANTEE_TYPE = "\"GRANTEE_TYPE\"";
    public final static String SYSTEM_COLUMN_P_PRIVILEGE = "\"PRIVILEGE\"";
    public final static String SYSTEM_COLUMN_P_IS_GRANTABLE = "\"IS_GRANTABLE\"";

    // INFO_SCHEMA FUNCTION
    public final static String SYSTEM_FUNC_ARRAYOUT = "array_out";
    public final static String SYSTEM_FUNC_ENCODING_TO_CHAR = "sys_encoding_to_char";
    public final static String SYSTEM_FUNC_GET_USERBYID = "sys_get_userbyid";
    public final static String SYSTEM_FUNC_VERSION = "version";
    public final static String SYSTEM_FUNC_OIDVECTOROUT = "oidvectorout";
    public final static String SYSTEM_FUNC_INT2VECTOROUT = "int2vectorout";
    public final static String SYSTEM_FUNC_PGSTAT_FETCH_LOG = "get_pgstat_fetch_log";
    public final static String SYSTEM_FUNC_TEXTCAT = "textcat";
    /**
     * Most function constants are bare names to which a caller adds an argument list, but this one
     * and SYSTEM_FUNC_CURRENT_USER_ID already end in empty parentheses and form complete call
     * expressions, so appending arguments to them would produce invalid SQL.
     */
    public final static String SYSTEM_FUNC_CURRENT_DATABASE_ID = "current_database_id()";
    public final static String SYSTEM_FUNC_CURRENT_USER_ID = "current_user_id()";
    public final static String SYSTEM_FUNC_GET_TABLEDEF = "sys_get_tabledef";
    public final static String SYSTEM_FUNC_GET_VIEWDEF = "sys_get_viewdef";
    public final static String SYSTEM_FUNC_GET_INDEXDEF = "sys_get_indexdef";
    public final static String SYSTEM_FUNC_GET_CONSTRAINTDEF = "sys_get_constraintdef";
    public final static String SYSTEM_FUNC_GET_RULEDEF = "sys_get_ruledef";
    public final static String SYSTEM_FUNC_GET_VIEW_RELATED_CLASS = "sys_get_view_related_class";
    public final static String SYSTEM_FUNC_GET_REL_GRANTSTMT = "sys_get_rel_grantstmt";
    public final static String SYSTEM_FUNC_GET_ATT_GRANTSTMT = "sys_get_att_grantstmt";
    public final static String SYSTEM_FUNC_GET_OSRHOME = "sys_get_osrhome";
    public final static String SYSTEM_FUNC_GET_PHY_DBHOME = "sys_get_phy_dbhome";
    public final static int DATABASE_CAPRATE = 1;


    /* Reserved schemas */
    public static final String SYSTEMSCHEMAS_GLOBAL_TEMP = "SYS_GLOBAL_TEMP";
    /**
     * Only a prefix: a schema whose name begins with this text counts as reserved, through
     * startsWith in isSystem and through a LIKE pattern ending in % in the CLAUSE_ fragments.
     */
    public static final String SYSTEMSCHEMAS_TMP_HEADER = "SYS_TMP_";
    /**
     * Same text as SYSTEM_SCHEMAS, held as an independent literal.
     */
    public static final String SYSTEMSCHEMAS_INFO_SCHEM = "INFO_SCHEM";
    public static final String SYSTEMSCHEMAS_REPLICATION = "REPLICATION";

    /* Reserved databases */
    public static final String SYSTEMDATABASE = "SYSTEM";
    public static final int MAX_NUMERIC_LENGTH = 65535;
    public static final int MAX_NUMERIC_PRECISE = 65532;
    public static final int TYPEHEADLENGTH = 4;

    /* Sequence constants and sequence column Names */

    public static final long SEQUENCE_DEFAULT_LAST_VALUE = 1;

    public static final long SEQUENCE_DEFAULT_MINIMUM_VALUE = 1;

    /**
     * With these defaults a sequence begins at 1, steps by 1 and may rise to Long.MAX_VALUE,
     * 9223372036854775807.
     */
    public static final long SEQUENCE_DEFAULT_MAXIMUM_VALUE = Long.MAX_VALUE;

    public static final long SEQUENCE_DEFAULT_INCREMENT = 1;

    /**
     * The cache default alone is declared int; the other numeric sequence defaults are long.
     */
    public static final int SEQUENCE_DEFAULT_CACHE = 1;

    public static final long SEQUENCE_DEFAULT_INIT_VALUE = 1;

    /**
     * Column names describing a sequence. Constant names do not always repeat their text:
     * SEQUENCE_INCREMENT_BY holds INCREMENT and SEQUENCE_IS_CYCLED holds CYCLE, so search by value
     * as well as by name.
     */
    public static final String SEQUENCE_SEQUENCE_NAME = "NAME";
    public static final String SEQUENCE_LAST_VALUE = "LASTVALUE";
    public static final String SEQUENCE_INCREMENT_BY = "INCREMENT";
    public static final String SEQUENCE_MAX_VALUE = "MAXVALUE";
    public static final String SEQUENCE_MIN_VALUE = "MINVALUE";
    public static final String SEQUENCE_CACHE_VALUE = "CACHE";
    public static final String SEQUENCE_IS_CYCLED = "CYCLE";
    public static final String SEQUENCE_INIT_VALUE = "INITVALUE";
    public static final String SEQUENCE_IS_CALLED = "ISCALLED";

    public static final String PROCEDURE_LANGUAGE = "ploscar";

    public static final String INTERNAL_LANGUAGE = "internal";

    /**
     * The array reference is final but its elements are not, so any code can overwrite an entry
     * and every reader in the process sees the change. The entries after the first run in
     * alphabetical order ignoring case; Interval is the only one with a capital, so a
     * case-sensitive lookup must use that exact spelling.
     */
    public static final String[] SYSTEM_TYPES = new String[]{"", "bigint", "binary", "bit",
            "blob", "boolean", "char", "clob", "date",
            "decimal", "double", "float", "int",
            "Interval", "name", "numeric", "oid",
            "real", "smallint", "text", "time", "timestamp",
            "tinyint",
            "varbinary", "varchar",};


    /* Tree node definitions */

    public static final int NODE_CONSOLEROOT = 0;
    /**
     * Node codes sit in bands of ten: sibling kinds share a tens digit and differ in the last
     * digit, as DATABASEINFO 20, ROLEINFO 21 and USERINFO 22, and every INFO code below 100 except
     * NODE_HOSTINFO has a DATA partner ten higher, as TABLEINFO 60 with TABLEDATA 70. All the
     * codes are distinct, so each one names a single node kind.
     */
    public static final int NODE_HOSTINFO = 10;
    public static final int NODE_DATABASEINFO = 20;
    public static final int NODE_DATABASEDATA = 30;
    public static final int NODE_ROLEINFO = 21;
    public static final int NODE_ROLEDATA = 31;
    public static final int NODE_USERINFO = 22;
    public static final int NODE_USERDATA = 32;
    public static final int NODE_SCHEMAINFO = 40;
    public static final int NODE_SCHEMADATA = 50;
    public static final int NODE_TABLEINFO = 60;
    public static final int NODE_TABLEDATA = 70;
    public static final int NODE_VIEWINFO = 61;
    public static final int NODE_VIEWDATA = 71;
    public static final int NODE_FUNCTIONINFO = 62;
    public static final int NODE_FUNCTIONDATA = 72;
    public static final int NODE_SEQUENCEINFO = 63;
    public static final int NODE_SEQUENCEDATA = 73;
    public static final int NODE_PROCEDUREINFO = 64;
    public static final int NODE_PROCEDUREDATA = 74;
    public static final int NODE_COLUMNINFO = 80;
    public static final int NODE_COLUMNDATA = 90;
    public static final int NODE_INDEXINFO = 81;
    public static final int NODE_INDEXDATA = 91;
    public static final int NODE_CHECKINFO = 82;
    public static final int NODE_CHECKDATA = 92;
    public static final int NODE_FOREIGNKEYINFO = 83;
    public static final int NODE_FOREIGNKEYDATA = 93;
    public static final int NODE_TRIGGERINFO = 84;
    public static final int NODE_TRIGGERDATA = 94;
    /**
     * Storage codes leave the ten-apart pattern: they run consecutively from 100, each odd INFO
     * code followed directly by its DATA code, as CTRLFILE_INFO 101 and CTRLFILE_DATA 102.
     */
    public static final int NODE_STRG_DB = 100;
    public static final int NODE_STRG_CTRLFILE_INFO = 101;
    public static final int NODE_STRG_CTRLFILE_DATA = 102;
    public static final int NODE_STRG_DATAFILE_INFO = 103;
    public static final int NODE_STRG_DATAFILE_DATA = 104;
    public static final int NODE_STRG_LOGFILE_INFO = 105;
    public static final int NODE_STRG_LOGFILE_DATA = 106;
    public static final int NODE_STRG_ARCFILE_INFO = 107;
    public static final int NODE_STRG_ARCFILE_DATA = 108;
    /**
     * Despite its name, this fragment drops only schemas matching the temporary pattern and keeps
     * INFO_SCHEM, SYS_GLOBAL_TEMP and REPLICATION. The CLAUSE_ strings are static but not final,
     * so any code can reassign them and every query built afterwards uses the new text. In LIKE
     * each underscore matches any single character, not only a literal underscore.
     */
    public static String CLAUSE_SYSTEMSCHEMA = "nspname NOT LIKE 'SYS_TMP_%' ";
    /**
     * Excludes the reserved schemas by literal name rather than through the SYSTEMSCHEMAS_
     * constants, plus two conditions isSystem does not test. Each four-backslash run in the Java
     * source becomes two backslash characters in the SQL text, and how many reach the comparison
     * depends on the server's literal and LIKE escape rules. The text ends without a trailing
     * space, unlike CLAUSE_SYSTEMSCHEMA, so anything appended must start with one.
     */
    public static String CLAUSE_NONSYSTEMSCHEMA =
            "nspname NOT LIKE 'SYS_TMP_%' AND "
                    + "nspname != 'SYS_GLOBAL_TEMP' AND "
                    + "nspname != 'INFO_SCHEM' AND "
                    + "nspname != 'REPLICATION' AND "
                    + "nspname !='NT AUTHORITY\\\\SYSTEM' AND "
                    + "nspname NOT LIKE '%\\\\ROOT'";

    /**
     * The N_ forms qualify nspname with the alias N, so they fit only a query whose namespace
     * source is aliased N.
     */
    public static String CLAUSE_N_SYSTEMSCHEMA = "N.nspname NOT LIKE 'SYS_TMP_%' ";
    /**
     * Checks four conditions, leaving out the NT AUTHORITY and ROOT exclusions of
     * CLAUSE_NONSYSTEMSCHEMA, so the aliased and unaliased forms can return different schema
     * lists.
     */
    public static String CLAUSE_N_NONSYSTEMSCHEMA =
            "N.nspname NOT LIKE 'SYS_TMP_%' AND "
                    + "N.nspname != 'SYS_GLOBAL_TEMP' AND "
                    + "N.nspname != 'INFO_SCHEM' AND "
                    + "N.nspname != 'REPLICATION' ";


    /**
     * Returns true for a reserved schema: an exact, case-sensitive match on SYS_GLOBAL_TEMP,
     * INFO_SCHEM or REPLICATION, or any name starting with SYS_TMP_. For example SYS_TMP_42 and
     * INFO_SCHEM give true, while info_schem, SYS_TMPX and null give false. Names that
     * CLAUSE_NONSYSTEMSCHEMA excludes through its NT AUTHORITY and ROOT conditions are not tested
     * here.
     */
    public static boolean isSystem(String names) {
        // A null name is reported as not reserved instead of throwing, since the equals and
        // startsWith calls below need a non-null receiver.
        if (names == null) return false;
        return (names.equals(DBAGlobal.SYSTEMSCHEMAS_GLOBAL_TEMP)
                || names.equals(DBAGlobal.SYSTEMSCHEMAS_INFO_SCHEM)
                || names.equals(DBAGlobal.SYSTEMSCHEMAS_REPLICATION)
                || names.startsWith(DBAGlobal.SYSTEMSCHEMAS_TMP_HEADER)
        );
    }
}
