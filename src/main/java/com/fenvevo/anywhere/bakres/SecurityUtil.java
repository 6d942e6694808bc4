/*
 * Turns the mandatory-access-control metadata stored in the INFO_SCHEM.SYS_MAC_* catalog tables
 * into SQL call statements that recreate policies, levels, compartments, user labels, and column
 * and table controls. Each builder runs one catalog query through a SecureConnection and emits one
 * statement string per result row. Values are pulled out of the row vectors by column position, so
 * a select list and its elementAt indexes must change together. Label numbers are turned into
 * label text by getMacLabel, which chains getLevelbyNum and getCompbyNum with further single-value
 * queries. String values are quoted with escapeLiteral, and control option integers become names
 * through getContorlbyOption.
 */
package com.fenvevo.anywhere.bakres;

import java.sql.SQLException;
import java.util.Vector;

public class SecurityUtil
{
	private static String dbURL = "jdbc:oscar://localhost:2003/osrdb";

	private static String dbDriver = "com.fenvevo.Driver";

	private static String dbUser = "sysdba";

	private static String dbPassword = "<password>";

	/**
	 * 创建策略语句
	 * 
	 * @param sc
	 * @return
	 * @throws SQLException
	 */
	public String[] createPolicySqls(SecureConnection sc) throws SQLException
	{
		String[] retSqls = null;
		Vector result = null;
		Vector row = null;
		String polname = null;
		String colControlby = null;
		int controlby = 0;

		String sqlString = "select MACPOLID,MACPOLNAME,MACPOLCOLNAME,MACPOLOPTION,MACPOLENABLED from INFO_SCHEM.SYS_MAC_POLICY";
		String countString = "select count(*) from INFO_SCHEM.SYS_MAC_POLICY";

		try {
			// The count is read first only to size the array, and the cast expects getSQLResult to
			// return an Integer for count(*).
			int count = ((Integer) sc.getSQLResult(countString)).intValue();
			// With no policies the method returns null, not an empty array, so callers must check
			// for null.
			if (count == 0)
				return retSqls;
			String[] createPolSqls = new String[count];
			result = sc.executeQuery(sqlString);
			// The array was sized by count, so a different row count is raised as an SQLException
			// instead of overflowing or leaving null slots.
			if (result.size() != count) {
				throw new SQLException("查询到的策略数目异常！通过count(*)得到的数目为" + count + ",而直接查询到的数目为" + result.size());
			}

			for (int i = 0; i < result.size(); i++) {
				row = (Vector) result.elementAt(i);
				// Indexes 1 to 3 follow the select list: policy name, controlled column name and
				// option code.
				polname = (String) row.elementAt(1);
				colControlby = (String) row.elementAt(2);
				controlby = ((Integer) row.elementAt(3)).intValue();
				String oprateString = getContorlbyOption(controlby);
				StringBuffer sqlbf = new StringBuffer();
				// Example: policy P1 on column LAB with option 16 yields select
				// create_policy('P1','LAB','READ_CONTROL'), the exact shape that deletePolicySqls
				// later parses.
				sqlbf.append("select create_policy('");
				sqlbf.append(escapeLiteral(polname));
				sqlbf.append("','");
				sqlbf.append(escapeLiteral(colControlby));
				sqlbf.append("','");
				sqlbf.append(oprateString);
				sqlbf.append("')");
				createPolSqls[i] = sqlbf.toString();
			}
			return createPolSqls;
		}
		catch (SQLException e) {
			e.printStackTrace();
			// The exception is printed and then rethrown, so callers still see the failure; the
			// other builders follow the same pattern.
			throw e;
		}
	}

	/**
	 * 根据给定的策略名获得策略列名
	 * 
	 * @param sc
	 * @param polname
	 * @return
	 * @throws SQLException
	 */
	public String getPolicyCol(SecureConnection sc, String polname) throws SQLException
	{
		String colname = null;
		String sqlString = "select MACPOLCOLNAME from INFO_SCHEM.SYS_MAC_POLICY where MACPOLNAME = '" + escapeLiteral(polname) + "'";
		try {
			Vector v = sc.executeQuery(sqlString);
			// If several rows match, the loop keeps the last one; if none match, the result stays
			// null.
			for (int i = 0; i < v.size(); i++) {
				Vector temp = (Vector) v.elementAt(i);
				colname = (String) temp.elementAt(0);
			}
			return colname;
		}
		catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 避免重复创建已经存在的策略
	 * 
	 * @param sc
	 * @param polname
	 * @return
	 * @throws SQLException
	 */
	public boolean queryPolicy(SecureConnection sc, String polname) throws SQLException
	{
		boolean flag = false;
		// polname is concatenated as is, so the caller must pass it already quoted, as
		// deletePolicySqls does with the literal cut from a create statement.
		String queryPol = "select MACPOLID from INFO_SCHEM.SYS_MAC_POLICY where MACPOLNAME=" + polname;
		try {
			// Existence is judged only by getSQLResult giving a non-null value.
			if (sc.getSQLResult(queryPol) != null) {
				flag = true;
			}
			else {
				flag = false;
			}
		}
		catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
		return flag;
	}

	/**
	 * 通过创建语句得到删除策略语句
	 * 
	 * @param sc
	 * @param sqls
	 * @return
	 * @throws SQLException
	 */
	public String[] deletePolicySqls(SecureConnection sc, String[] sqls) throws SQLException
	{
		String[] deletePolSqls = null;
		String name = null;
		StringBuffer sbf = null;
		int open, comma, j;
		try {
			deletePolSqls = new String[sqls.length];
			for (j = 0; j < sqls.length; j++) {
				// 获得策略名称
				open = sqls[j].indexOf("(");
				// The name is the text between the first '(' and the first ','. For select
				// create_policy('P1','LAB','READ_CONTROL') that is 'P1' with its quotes, which
				// both queryPolicy and Drop_Policy take as a literal.
				comma = sqls[j].indexOf(",");
				name = sqls[j].substring(open + 1, comma);
				if (queryPolicy(sc, name)) {
					sbf = new StringBuffer();
					// Example result: select Drop_Policy('P1',true). Appending the boolean writes
					// the word true.
					sbf.append("select Drop_Policy(");
					sbf.append(name);
					sbf.append(",");
					sbf.append(true);
					sbf.append(")");
					deletePolSqls[j] = sbf.toString();
				}
				else {
					// A policy that is not found leaves a null slot at the same index, so the
					// result stays aligned with sqls.
					deletePolSqls[j] = null;
				}

			}
		}
		catch (SQLException e) {
		}
		return deletePolSqls;
	}

	/**
	 * 得到创建level语句
	 * 
	 * @param sc
	 * @return
	 * @throws SQLException
	 */
	public String[] createLevelSqls(SecureConnection sc) throws SQLException
	{
		Vector result = null;
		Vector row = null;
		String LEVELABBR = null;
		int levelNum;
		String Levelname = null, Poliname = null;
		String[] createLevelSqls = null;
		StringBuffer sqlbf = null;
		String polSql = "select p.MACPOLNAME,l.MACLEVNUM,l.MACLEVABBR,l.MACLEVNAME from INFO_SCHEM.SYS_MAC_POLICY p ,INFO_SCHEM.SYS_MAC_LEVEL l where p.MACPOLID = l.MACPOLID";
		try {
			result = sc.executeQuery(polSql);
			// One statement is built per joined policy-level row; an empty join gives an empty
			// array, not null.
			createLevelSqls = new String[result.size()];
			for (int i = 0; i < result.size(); i++) {
				row = (Vector) result.elementAt(i);
				Poliname = (String) row.elementAt(0);
				levelNum = ((Integer) row.elementAt(1)).intValue();
				LEVELABBR = (String) row.elementAt(2);
				Levelname = (String) row.elementAt(3);

				sqlbf = new StringBuffer();
				// Example: policy P1, level 10, abbreviation S and name SECRET give select
				// Create_level( 'P1' ,10, 'S' , 'SECRET').
				sqlbf.append("select Create_level( '");
				sqlbf.append(escapeLiteral(Poliname));
				sqlbf.append("' ,");
				sqlbf.append(levelNum);
				sqlbf.append(", '");
				sqlbf.append(escapeLiteral(LEVELABBR));
				sqlbf.append("' , '");
				sqlbf.append(escapeLiteral(Levelname));
				sqlbf.append("')");
				createLevelSqls[i] = sqlbf.toString();
			}
		}
		catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
		return createLevelSqls;
	}

	/**
	 * 创建comp 语句
	 * 
	 * @param sc
	 * @return
	 * @throws SQLException
	 */
	public String[] createCompSqls(SecureConnection sc) throws SQLException
	{
		Vector result = null;
		Vector row = null;
		String compAbbr = null;
		int compNum;
		String compName = null, Poliname = null;
		String[] compSqls = null;
		StringBuffer sqlbf = null;
		String compSql = "select p.MACPOLNAME,c.MACCOMPNAME,c.MACCOMPABBR,c.MACCOMPNUM from INFO_SCHEM.SYS_MAC_POLICY p ,INFO_SCHEM.SYS_MAC_COMP c where p.MACPOLID = c.MACPOLID";
		try {
			result = sc.executeQuery(compSql);
			compSqls = new String[result.size()];
			for (int i = 0; i < result.size(); i++) {
				row = (Vector) result.elementAt(i);
				Poliname = (String) row.elementAt(0);
				// The query returns name before number, but the output order is policy, number,
				// abbreviation, name, matching Create_level.
				compNum = ((Integer) row.elementAt(3)).intValue();
				compAbbr = (String) row.elementAt(2);
				compName = (String) row.elementAt(1);

				sqlbf = new StringBuffer();
				// Example: policy P1 and compartment 5 with abbreviation HR and name HUMAN give
				// select Create_Compartment( 'P1' ,5, 'HR' , 'HUMAN').
				sqlbf.append("select Create_Compartment( '");
				sqlbf.append(escapeLiteral(Poliname));
				sqlbf.append("' ,");
				sqlbf.append(compNum);
				sqlbf.append(", '");
				sqlbf.append(escapeLiteral(compAbbr));
				sqlbf.append("' , '");
				sqlbf.append(escapeLiteral(compName));
				sqlbf.append("')");
				compSqls[i] = sqlbf.toString();
			}
		}
		catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
		return compSqls;
	}

	/**
	 * * 创建授权标签语句
	 * 
	 * @param sc
	 * @return
	 * @throws SQLException
	 */
	public String[] createAuthSqls(SecureConnection sc) throws SQLException
	{
		Vector result = null;
		Vector Row = null;
		String polid = null;
		String Poliname = null;
		String username = null;
		String readLabelNum = null;
		String writeLabelNum = null;
		String[] labels = null;
		String[] createAuthSqls = null;
		StringBuffer sqlbf = null;
		String macLabBody = "a.MACPOLID,p.MACPOLNAME,s.USENAME,a.MACAUTHMAXREADLABLE,a.MACAUTHMINWRITELABLE";
		// The join to SYS_MAC_LABEL adds no selected column but repeats each authorization once
		// per matching label row of its policy, so distinct is needed to get one row per policy,
		// user and label pair.
		String AUTHSql = "select distinct " + macLabBody + " from "
				+ "INFO_SCHEM.SYS_MAC_AUTH a,"
				+ "INFO_SCHEM.SYS_MAC_LABEL la,"
				+ "INFO_SCHEM.SYS_SHADOW s,"
				+ "INFO_SCHEM.SYS_MAC_POLICY p" + " where a.MACPOLID = la.MACPOLID"
				+ " and a.MACUSERID = s.USESYSID"
				+ " and a.MACPOLID = p.MACPOLID ";
		try {
			result = sc.executeQuery(AUTHSql);
			createAuthSqls = new String[result.size()];
			for (int i = 0; i < result.size(); i++) {
				Row = (Vector) result.elementAt(i);
				// The id and the label numbers are turned into strings with toString so they can
				// be spliced into getMacLabel's queries.
				polid = Row.elementAt(0).toString();
				Poliname = (String) Row.elementAt(1);
				username = (String) Row.elementAt(2);
				readLabelNum = (Row.elementAt(3)).toString();
				writeLabelNum = (Row.elementAt(4)).toString();
				labels = new String[2];
				// getMacLabel returns each label already wrapped in quotes, or an empty string for
				// a null number, so the labels are appended without extra quotes.
				labels[0] = getMacLabel(sc, polid, readLabelNum);
				labels[1] = getMacLabel(sc, polid, writeLabelNum);
				sqlbf = new StringBuffer();
				sqlbf.append("select Set_User_Labels( '");
				sqlbf.append(escapeLiteral(Poliname));
				sqlbf.append("' , '");
				sqlbf.append(escapeLiteral(username));
				sqlbf.append("' ,");
				sqlbf.append(labels[0]).append(",");
				sqlbf.append(labels[1]);
				sqlbf.append(");");
				createAuthSqls[i] = sqlbf.toString();
			}
		}
		catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
		return createAuthSqls;
	}

	/**
	 * 列应用控制
	 * 
	 * @param sc
	 * @throws SQLException
	 */
	public String[] createColControls(SecureConnection sc) throws SQLException
	{
		// The table's schema is matched through its owner's user name (TABLE_SCHEM = USENAME), and
		// the column through its ordinal position equal to the control's ATTNUM, keeping only
		// positive positions.
		String selectColSql = "select distinct p.MACPOLID, p.MACPOLNAME, s.USENAME,cl.RELNAME,v.COLUMN_NAME,c.COLPOLOPTION,c.COLLABEL"
				+ " from INFO_SCHEM.SYS_MAC_COL_CONTROL c,"
				+ "INFO_SCHEM.SYS_MAC_LABEL la,"
				+ "V_SYS_COLUMNS v,"
				+ "sys_class cl,"
				+ "INFO_SCHEM.SYS_SHADOW s,"
				+ "INFO_SCHEM.SYS_MAC_POLICY p "
				+ "where c.POLID = la.MACPOLID and c.RELID = cl.oid "
				+ "and cl.RELOWNER = s.USESYSID and c.POLID = p.MACPOLID "
				+ "and v.TABLE_SCHEM = s.USENAME and v.TABLE_NAME = cl.RELNAME "
				+ "and v.ORDINAL_POSITION = c.ATTNUM " + "and v.ORDINAL_POSITION>0";
		String[] colControlSqls = null;
		try {
			Vector result = sc.executeQuery(selectColSql);
			StringBuffer sqlbf = null;
			colControlSqls = new String[result.size()];
			String label = null;
			String option = null, polid = null, polname = null, username = null, relname = null, columnname = null;
			for (int i = 0; i < result.size(); i++) {
				Vector vc = (Vector) result.elementAt(i);
				polid = vc.elementAt(0).toString();
				polname = (String) vc.elementAt(1);
				username = (String) vc.elementAt(2);
				relname = (String) vc.elementAt(3);
				columnname = (String) vc.elementAt(4);
				// The option column is cast to Integer and unboxed to the int that
				// getContorlbyOption takes.
				option = getContorlbyOption((Integer) vc.elementAt(5));
				// The column label number is resolved through the policy id into quoted text such
				// as 'S:HR'.
				label = getMacLabel(sc, polid, vc.elementAt(6).toString());

				sqlbf = new StringBuffer();
				sqlbf.append("select apply_column_control('");
				sqlbf.append(escapeLiteral(polname));
				sqlbf.append("' , '");
				sqlbf.append(escapeLiteral(username));
				sqlbf.append("' ,'");
				sqlbf.append(escapeLiteral(relname));
				sqlbf.append("' ,'");
				sqlbf.append(escapeLiteral(columnname));
				sqlbf.append("' ,'");
				sqlbf.append(option);
				sqlbf.append("' ,");
				sqlbf.append(label);
				sqlbf.append(");");
				colControlSqls[i] = sqlbf.toString();
			}
		}
		catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
		return colControlSqls;
	}

	/**
	 * 表应用控制
	 * 
	 * @param sc
	 * @return
	 * @throws SQLException
	 */
	public String[] applyPoltoTable(SecureConnection sc) throws SQLException
	{
		Vector vc = null;
		String[] colControlSqls = null;
		StringBuffer sqlbf = null;
		String sql = " select p.macpolname, s.usename,b.relname,"
				+ "a.macpolenabled,a.macpoloption from INFO_SCHEM.SYS_MAC_POLICY_CLASS a,"
				+ "sys_class b,INFO_SCHEM.SYS_SHADOW s,INFO_SCHEM.SYS_MAC_POLICY p "
				+ "where p.macpolid=a.macpolid and a.macclassid = b.oid " + "and b.RELOWNER = s.USESYSID";
		try {
			vc = sc.executeQuery(sql);
			// With no rows the method returns null, unlike createLevelSqls, which returns an empty
			// array.
			if (vc.size() > 0) {
				colControlSqls = new String[vc.size()];
				String polname = null, username = null, relname = null, option = null;
				Boolean flag = null;
				for (int i = 0; i < vc.size(); i++) {
					Vector row = (Vector) vc.elementAt(i);
					polname = (String) row.elementAt(0);
					username = (String) row.elementAt(1);
					relname = (String) row.elementAt(2);
					// The enabled flag is read as a Boolean and appended unquoted, writing true or
					// false into the statement.
					flag = (Boolean) row.elementAt(3);
					option = getContorlbyOption((Integer) row.elementAt(4));
					sqlbf = new StringBuffer();
					sqlbf.append("select apply_table_policy('");
					sqlbf.append(escapeLiteral(polname));
					sqlbf.append("' , '");
					sqlbf.append(escapeLiteral(username));
					sqlbf.append("' , '");
					sqlbf.append(escapeLiteral(relname));
					sqlbf.append("' , ");
					sqlbf.append(flag);
					sqlbf.append(",'");
					sqlbf.append(option);
					sqlbf.append("');");
					colControlSqls[i] = sqlbf.toString();
				}
			}
		}
		catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
		return colControlSqls;
	}

	/**
	 * 根据策略号和标签号得到标签文本，形如 'level:comp1,comp2'
	 * 
	 * @param sc
	 * @param polid
	 * @param labelNum
	 * @return
	 * @throws SQLException
	 */
	public String getMacLabel(SecureConnection sc, String polid, String labelNum) throws SQLException
	{
		String comp = "";
		String levelNum = null;
		String compNum = null;
		// A null label number returns the empty string without running any query.
		if (labelNum == null)
			return comp;
		String sql = "select MACLEVELNUM,MACCOMPNUMLIST from INFO_SCHEM.SYS_MAC_LABEL where MACPOLID=" + polid
				+ " and MACLABELNUM = " + labelNum;
		try {
			Vector v = sc.executeQuery(sql);
			// If several rows match, the last one wins; if none match, both numbers stay null and
			// the helpers below return empty strings.
			for (int i = 0; i < v.size(); i++) {
				Vector temp = (Vector) v.elementAt(i);
				levelNum = ((Integer) temp.elementAt(0)).toString();
				compNum = (String) temp.elementAt(1);
			}
			String level = getLevelbyNum(sc, levelNum, polid);
			String comps = getCompbyNum(sc, compNum, polid);
			// Example: level 2 with abbreviation S and compartment list {1,2} whose abbreviations
			// are A and B give S: plus A,B, which is returned as 'S:A,B'. Any quotes inside are
			// doubled before the text is wrapped.
			return "'" + escapeLiteral(level + comps) + "'";
		}
		catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 根据组号列表（形如 {1,2}）得到以逗号分隔的组缩写
	 * 
	 * @param sc
	 * @param compnums
	 * @param polid
	 * @return
	 * @throws SQLException
	 */
	public static String getCompbyNum(SecureConnection sc, String compnums, String polid) throws SQLException
	{
		String Comps = "";
		String sql = "select MACCOMPABBR from INFO_SCHEM.SYS_MAC_COMP where MACPOLID=" + polid + " and MACCOMPNUM = ";
		if (compnums == null)
			return Comps;
		// Strips the first and last characters, the braces, and splits the rest on commas, so
		// {1,2} becomes 1 and 2, each looked up with its own query.
		String[] numgroups = compnums.substring(1, compnums.length() - 1).split(",");
		try {
			for (int i = 0; i < numgroups.length; i++) {
				// A comma goes before every abbreviation except the first, giving A,B.
				if (i > 0) {
					Comps += ",";
				}
				String sqloper = sql + numgroups[i];
				String comp = (String) sc.getSQLResult(sqloper);
				Comps += comp;
			}

		}
		catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
		return Comps;
	}

	/**
	 * 根据级别号得到级别缩写，后接冒号
	 * 
	 * @param sc
	 * @param levelnum
	 * @param polid
	 * @return
	 * @throws SQLException
	 */
	public String getLevelbyNum(SecureConnection sc, String levelnum, String polid) throws SQLException
	{
		String level = "";
		String sql = "select MACLEVABBR from INFO_SCHEM.SYS_MAC_LEVEL where MACPOLID=" + polid + " and MACLEVNUM = "
				+ levelnum;
		// The query string is built first, but this check returns before running it, so a null
		// number yields the empty string.
		if (levelnum == null)
			return level;
		try {
			// The colon is appended here so getMacLabel can join level and compartments directly:
			// a level S gives S:.
			level = (String) sc.getSQLResult(sql) + ":";
		}
		catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
		return level;
	}

	/**
	 * 将受控方式的数值转换为对应的选项名
	 * 
	 * @param option
	 * @return
	 */
	public static String getContorlbyOption(int option)
	{

		String oprString = null;

		// Only the codes 16, 480, 496 and 1008 have their own names; any other value, including 0,
		// maps to NO_CONTROL. Writing the default first does not change this, because a switch
		// always tries the case labels before falling back.
		switch (option) {
		default:
			oprString = "NO_CONTROL";
			break;
		case 16:
			oprString = "READ_CONTROL";
			break;
		case 480:
			oprString = "WRITE_CONTROL";
			break;
		case 496:
			oprString = "READ_CONTROL,WRITE_CONTROL";
			break;
		case 1008:
			oprString = "ALL_CONTROL";
		}
		return oprString;
	}

	private static String escapeLiteral(String value)
	{
		// Doubles each single quote, so it's becomes it''s inside a quoted SQL literal. A null
		// passes through and is appended as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	public static void main(String[] args)
	{
		// Prints aaa, with the braces stripped as getCompbyNum does, then prints true,/' 90,
		// showing how StringBuffer renders a boolean and an int.
		String test = "{aaa}";
		System.out.println(test.substring(1, test.length() - 1));
		test.split(",");
		StringBuffer sbf = new StringBuffer();
		sbf.append(true).append(",/' ").append(90);
		System.out.print(sbf.toString());
	}
}
