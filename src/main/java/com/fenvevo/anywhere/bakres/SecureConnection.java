/*
 * Wraps a JDBC connection for a database backup and restore tool, built from a
 * ConnectionRegister's server, port and credentials plus a database name. A caller constructs it,
 * calls one of the connect overloads to open the connection and one shared scrollable read-only
 * Statement, then runs catalog queries, updates and single-value lookups through that statement.
 * The failed flag starts true, turns false after a successful connect or query, and turns true
 * again on release or on a query or update error. Update failures also gather the statement's
 * chained warnings into a static notice message shared by every instance.
 */
package com.fenvevo.anywhere.bakres;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.UniverOptionPane;
import com.fenvevo.jdbc.OSCARTransfer;
import com.fenvevo.jdbc.OscarJdbc2Connection;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Vector;

public class SecureConnection
{
    private String server;
    private int port;
    private String userName;
    private String password;
    private String database;

    /**
     * Driver class name loaded with Class.forName before each connect, so a missing driver
     * surfaces as ClassNotFoundException.
     */
    private final String DRIVER = "com.fenvevo.Driver";
    private String url_pfix = "jdbc:oscar";
    private String url;

    private Connection connection;
    private Statement statement;
    private DatabaseMetaData dbmd;

    public static final String defalutDatabase = "SYSTEM";

    /**
     * True until a connect succeeds; flipped again by releaseConnection and by executeUpdate or
     * executeQuery errors.
     */
    private boolean failed = false;
    private String[] errorMessages;

    /**
     * Static, so the warning text from the latest executeUpdate failure is visible to every
     * instance through getNoticeMessage.
     */
    private static String noticeMessage;

    /**
     * Port arrives as a string and is parsed here, so a non-numeric port throws
     * NumberFormatException before any connection attempt.
     */
    public SecureConnection(ConnectionRegister cr, String defalutDB)
    {
        server = cr.getServer();
        port = Integer.parseInt(cr.getPort());
        userName = cr.getUserName();
        password = cr.getPassword();
        database = defalutDB;
        failed = true;
    }

    public void connect(boolean backup) throws ClassNotFoundException, SQLException
    {
        url = url_pfix + "://" + server + ":" + port + "/" + database + "?application=";
        url += backup? UniverLanguage.getStringInAnywhere("ANYWHERE_DBACONNECTION_TOOL_BACKUP") : UniverLanguage.getStringInAnywhere("ANYWHERE_DBACONNECTION_TOOL_RESTORE");
        
        Class.forName(DRIVER);
        Properties tProps = new Properties();
        tProps.setProperty("user", userName);
        tProps.setProperty("password", password);
        connection = DriverManager.getConnection(url, tProps);
        
        // A scrollable result type is what lets getTables and getColumns call beforeFirst and read
        // the same result set twice.
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        dbmd = connection.getMetaData();
        failed = false;
    }
    
    /**
     * Same as connect(boolean) but either asks for OS authentication instead of user and password,
     * or sends the credentials, and always adds a role property.
     */
    public void connect(boolean osauthen, boolean backup) throws ClassNotFoundException, SQLException
    {
        url = url_pfix + "://" + server + ":" + port + "/" + database + "?application=";
        url += backup? UniverLanguage.getStringInAnywhere("ANYWHERE_DBACONNECTION_TOOL_BACKUP") : UniverLanguage.getStringInAnywhere("ANYWHERE_DBACONNECTION_TOOL_RESTORE");
        
        Class.forName(DRIVER);
        Properties tProps = new Properties();
        if(osauthen)
        {
            tProps.setProperty("osauthen","t");
        }
        else
        {
            tProps.setProperty("user", userName);
            tProps.setProperty("password", password);
        }
        
        
        // The role value sent depends only on the server major version reported by
        // LoginConnection: 69 selects "1", anything else "11".
        if(LoginConnection.getServerMajorVersion() == 69)
        {
            tProps.setProperty("role","1");
        }
        else
        {
            tProps.setProperty("role","11");
        }
        
        
        
        connection = DriverManager.getConnection(url, tProps);
        
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        dbmd = connection.getMetaData();
        failed = false;
    }

    /**
     * Reads the first column of the first row as a string and returns true only for the exact text
     * "true"; a null value makes compareTo throw NullPointerException.
     */
    public boolean isSuperUser() throws SQLException
    {
        String sql = "select sys_is_currentuser_dba()";
        ResultSet currentst;
        try
        {
            currentst = statement.executeQuery(sql);
            currentst.next();
            String thetype = currentst.getString(1);
            return thetype.compareTo("true") == 0 ? true : false;
        }
        catch (SQLException n)
        {
            throw n;
        }
    }

    public boolean isConnectionFailed()
    {
        return failed;
    }

    public String[] getErrorMessages()
    {
        return errorMessages;
    }

    public String getDatabaseName()
    {
        return database;
    }

    /**
     * Only swaps the stored name; the open connection is untouched, so the new database is used by
     * the next connect call. Returns true when the name changed, false when it matched.
     */
    public boolean setDatabase(String db_name) throws SQLException
    {
        if(!db_name.equals(database))
        {
            database = db_name;           
            return true;
        }
        else
            return false;
    }

    public static String getNoticeMessage()
    {
        return noticeMessage;
    }

    /**
     * Builds a fresh register from the stored fields rather than keeping the one passed to the
     * constructor.
     */
    public ConnectionRegister getConnectionRegister()
    {
        return new ConnectionRegister(server, String.valueOf(port), userName, password);
    }

    public java.sql.Connection getConnection()
    {
        return connection;
    }

    public Statement getStatement()
    {
        return statement;
    }

    /**
     * Casts to the driver's own connection class, so a connection of any other type throws
     * ClassCastException; returns null before connect.
     */
    public OSCARTransfer getOSCARTransfer()
    {
        if(connection != null)
            return ((OscarJdbc2Connection)connection).getTransfer();
        else
            return null;
    }
    
    /**
     * Any SQLException is swallowed and reported only as a false return; rollback below follows
     * the same pattern.
     */
    public boolean commit()
    {
        try
        {
            connection.commit();
            return true;
        }
        catch(SQLException e)
        {
            
        }
        
        return false;
    }
    
    public boolean rollback()
    {
        try
        {
            connection.rollback();
            return true;
        }
        catch(SQLException e)
        {
            
        }
        
        return false;
    }

    /**
     * Closes the statement before its connection and marks the object failed; the fields keep
     * their closed objects.
     */
    public void releaseConnection() throws SQLException
    {
        if (statement != null) {
            statement.close();
        }
        if (connection != null)
            connection.close();
        failed = true;
    }

    /**
     * Returns the driver's update count; -1 is only the initial value and never returned, since
     * failures rethrow.
     */
    public int executeUpdate(String sql) throws SQLException
    {        
        int num_update = -1;
        try
        {
            num_update = statement.executeUpdate(sql);
        }
        catch (SQLException se)
        {
            failed = true;

            boolean is_okay = true;
            SQLWarning warning = null;

            // Reset on every failure so text from an earlier error does not linger when the
            // statement carries no warnings.
            noticeMessage = "";
            warning = statement.getWarnings();
            if(warning != null)
            {
                noticeMessage = warning.toString();
                // Walks the warning chain appending each toString, so warnings W1 then W2 give
                // "W1"+"W2" with no separator; warnings are cleared once the end is reached.
                while(is_okay)
                {
                    warning = warning.getNextWarning();
                    if(warning != null)
                        noticeMessage += warning.toString();
                    else
                    {
                        is_okay = false;
                        statement.clearWarnings();
                    }
                }
            }

            throw se;
        }
        return num_update;
    }
    
   
   /**
    * Returns the first column of the first row, or null when the query yields no rows; later rows
    * are ignored.
    */
   public Object getSQLResult(String sql) throws SQLException
   {
       Object rs = null;
       
       ResultSet tRes = statement.executeQuery(sql);
       if(tRes.next())
       {
           rs = tRes.getObject(1);
       }
       tRes.close();
       
       return rs;
   }
   
   /**
    * String variant of getSQLResult: first column of the first row, or null on an empty result.
    */
   public String getAclReslut(String sql) throws SQLException
   {
       String author = null;
       ResultSet tRes = statement.executeQuery(sql);

       if(tRes.next())
       {
           author = tRes.getString(1);
       }
       tRes.close();
       return author;
   }

    /**
     * Copies every row into a Vector of column values indexed from 1 to the column count; wasNull
     * turns driver defaults for SQL NULL into Java null.
     */
    public Vector executeQuery(String sql) throws SQLException
    {
        Vector rows = new Vector();        
        try
        {
            ResultSet tcres = statement.executeQuery(sql);



            int columncount = tcres.getMetaData().getColumnCount();

            while (tcres.next())
            {
                Vector row = new Vector();
                for (int columnIndex = 1; columnIndex <= columncount; columnIndex++)
                {
                    Object obj = tcres.getObject(columnIndex);
                    if (tcres.wasNull())
                        obj = null;
                    row.addElement(obj);
                }
                rows.addElement(row);
            }
            // Success resets the shared failed flag, so a good query after a failed update clears
            // the failure state.
            failed = false;
            tcres.close();            
        }
        catch (SQLException e)
        {
            failed = true;
            e.printStackTrace();
            throw e;
        }
        return rows;
    }

    /**
     * Joins server and database with the platform separator, e.g. server "db1" and database
     * "SYSTEM" give "db1/SYSTEM" on Unix.
     */
    public String getDatabasePath()
    {
        return server + File.separator + database;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getJDBCDriver() throws SQLException
    {
        return dbmd.getDriverName();
    }

    public String getDriverVersion() throws SQLException
    {
        return dbmd.getDriverVersion();
    }
    
    public String getDatabaseProductVersion() throws SQLException
    {
        return dbmd.getDatabaseProductVersion();
    }

   
    /**
     * Counts rows in a first pass to size the array, rewinds, then fills schema and table name
     * pairs; no rows gives a zero-length array. The INFO_SCHEM schema is excluded.
     */
    public String[][] getTables() throws SQLException
    {
        String[][] results = null;
        int i = 0;
        int row_number = 0;
        String sql = "SELECT schemaname,tablename from INFO_SCHEM.V_SYS_table where schemaname<>'INFO_SCHEM'";
        ResultSet tables_set = statement.executeQuery(sql);

        tables_set.beforeFirst();
        while (tables_set.next())
        {
            row_number++;
        }
        results = new String[row_number][2];

        i = 0;
        tables_set.beforeFirst();
        while (tables_set.next())
        {
            results[i][0] = tables_set.getString(1);
            results[i][1] = tables_set.getString(2);
            i++;
        }

        tables_set.close();
        return results;
    }

    /**
     * Joins attribute, class and namespace views to list user columns (ATTNUM above zero, not
     * dropped) of the ordinary table ('r') with the given name in the given schema, escaping both
     * names with toQueryString.
     */
    public String[] getColumns(String schema_name, String table) throws SQLException
    {
        String[] columns = null;
        int i = 0;
        int column_number = 0;
        String sql = new StringBuilder()
        .append("SELECT ATTNAME FROM INFO_SCHEM.V_SYS_ATTRIBUTE as a ,INFO_SCHEM.V_SYS_CLASS as c,INFO_SCHEM.V_SYS_NAMESPACE as n ")
        .append(" WHERE ")
        .append("a.").append("ATTRELID").append("=c.").append("OID")
        .append(" and c.").append("RELNAME").append("='").append(toQueryString(table)).append("'")
        .append(" and c.").append("RELKIND").append("='r'")
        .append(" and c.").append("RELNAMESPACE").append("=n.").append("OID")
        .append(" and n.").append("nspname").append("='").append(toQueryString(schema_name)).append("'")
        .append(" and a.").append("ATTNUM").append(">0")
        .append(" and a.").append("ATTISDROPPED").append("='false'")
        .toString();

        ResultSet columns_set = statement.executeQuery(sql);
        // Rewinding before each pass relies on the scrollable statement; the first pass only
        // counts rows to size the array.
        columns_set.beforeFirst();
        while (columns_set.next())
        {
            column_number++;
        }
        columns = new String[column_number];

        columns_set.beforeFirst();
        while (columns_set.next())
        {
            columns[i++] = columns_set.getString(1);
        }
        columns_set.close();
        return columns;
    }

    /**
     * Collects names into a Vector first because the row count is unknown, then copies them into
     * an exactly sized array.
     */
    public String[] getUsers() throws SQLException
    {        
        String sql = "select distinct usename from INFO_SCHEM.V_SYS_user";
        ResultSet user_names = statement.executeQuery(sql);

        Vector temp = new Vector();
        while (user_names.next())
            temp.addElement(user_names.getString(1));

        String[] results = new String[temp.size()];
        for(int i = 0; i < results.length; i++)
            results[i] = (String)temp.elementAt(i);

        user_names.close();
        return results;
    }
    

    /**
     * 返回所有的schema_name
     * @return
     * @throws SQLException
     */
    public Vector getAllSchemaNames() throws SQLException
    {
        Vector temp = new Vector();

        // The schema filter is appended verbatim from DBAGlobal.CLAUSE_NONSYSTEMSCHEMA.
        String sql = "SELECT nspname FROM INFO_SCHEM.V_SYS_NAMESPACE WHERE " + DBAGlobal.CLAUSE_NONSYSTEMSCHEMA;
        ResultSet schema_names = statement.executeQuery(sql);
               
        while (schema_names.next())
            temp.add(schema_names.getString(1));
        schema_names.close();

        return temp;
    }
    
    public Vector getAllDatabaseNames() throws SQLException
    {
    	String sql = "select datname from INFO_SCHEM.V_SYS_DATABASE ORDER BY datname ASC";   	
    	Vector temp = new Vector();
        ResultSet schema_names = statement.executeQuery(sql);         
        while (schema_names.next())
            temp.add(schema_names.getString(1));
        schema_names.close();

        return temp;
    }

    /**
     * Lists table names from whichever database the connection is open on, excluding the
     * INFO_SCHEM schema.
     */
    public Vector getAllTableNamesOfDatabase(String db_name) throws SQLException
    {
        Vector temp = new Vector();

        String sql = "select tablename from INFO_SCHEM.V_SYS_table where schemaname!='INFO_SCHEM'";        
        ResultSet table_names = statement.executeQuery(sql);             
        while (table_names.next())
            temp.add(table_names.getString(1));
        table_names.close();
        return temp;
    }

    public void writeBackupInfo(String user, String host, String info) throws SQLException
    {
    	// Doubles backslashes and single quotes in info, so a'b\c becomes a''b\\c, which is then
    	// embedded as a quoted literal.
    	StringBuffer comment = new StringBuffer();    	
    	for (int i = 0; i < info.length(); i++){
    		char ch = info.charAt(i);
    		
    		if(ch == '\\') 
    			comment.append("\\\\");
    		else if(ch == '\'')
    			comment.append("''");
    		else
    			comment.append(ch);
    	}
    	
    	// Stores host as bkdbname, user as bkuser, the current Timestamp text as bktime and the
    	// escaped info as bkfile.
    	String sql = "insert into pg_backup(bkdbname, bkuser, bktime, bkfile) values('" +
    	toQueryString(host) + "','" + toQueryString(user) + "','" + new Timestamp(System.currentTimeMillis()).toString() + "','" + comment.toString() + "')";

        statement.executeUpdate(sql);

    }

    /**
     * True only if a superuser row with exactly this name exists.
     */
    public boolean verifySuperUser(String user) throws SQLException
    {
        boolean ok = false;
        
        String sql = "select usename from INFO_SCHEM.V_SYS_user where usesuper=true and usename='" + toQueryString(user)+ "'";
        ResultSet verify = statement.executeQuery(sql);
        if (verify.next()) ok = true;
        verify.close();
        
        return ok;
    }
    
    /**
     * Same check as verifySuperUser with the extra condition usesysid = 1.
     */
    public boolean verifySysIdOneUser(String user) throws SQLException
    {
        boolean ok = false;

        String sql = "select usename from INFO_SCHEM.V_SYS_user where usesuper=true and usename='" + toQueryString(user) 
        	+ "' and usesysid = 1";
        ResultSet verify = statement.executeQuery(sql);
        if (verify.next()) ok = true;
        verify.close();

        return ok;
    }
       
    /**
     * Prefixes each single quote, backslash and double quote with a backslash, e.g. O'Neil becomes
     * O\'Neil; a null argument throws NullPointerException.
     */
    public static String toQueryString(String query)
    {
        String result = "";
        int length = query.length();
        for (int i = 0; i < length; ++i)
        {
            char c = query.charAt(i);
            // we need to escape ', \ and "
            if(c == '\'' || c == '\\' || c == '"')
                result += "\\";
            result += c;
        } // end for each char

        return result;
    }
    /**
     * Formats the current time with DateFormat's default locale-dependent style.
     */
    private String getCurrentTime()
    {
        GregorianCalendar calendar = new GregorianCalendar();
        Date time = calendar.getTime();
        return DateFormat.getInstance().format(time);
    }

    
    /**
     * Standalone entry point using a separate SQL Server driver: runs one query, reads column one
     * as boolean, int and string without keeping them, and prints a marker line per row; any
     * exception is only printed.
     */
    public static void main(String[] args)
    {
        String url = "jdbc:microsoft:sqlserver://203.0.113.66:1433;DatabaseName=pubs";
        try
        {
            Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver");
            Connection con = DriverManager.getConnection(url, "sa", "");
            Statement st = con.createStatement();

            String sql = "select * from yi";
            ResultSet rs = st.executeQuery(sql);



            while(rs.next())
            {
                rs.getBoolean(1);
                rs.getInt(1);
                rs.getString(1);

                UniverOptionPane.print("---");
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

}
