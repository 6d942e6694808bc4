/*
 * Turns one 26-column result row into string fields and runs lookups that select rows by RELKIND
 * and RELNAMESPACE. The constructor copies row positions 0 through 25 into the fields in a fixed
 * order through LoginConnection.ObjectToString. get_all_from_RELKIND_and_RELNAMESPACE builds a
 * WHERE filter, runs it through LoginConnection.queryOscar and casts each returned element to this
 * class. get_RELNAME_from_RELKIND_and_RELNAMESPACE calls it and keeps only each row's name.
 */
package com.fenvevo.anywhere;

import java.util.ArrayList;

/***************
 * V_SYS_CLASS 视图中的一行记录
 ******************/
public class V_SYS_CLASS extends OscarConstructor {

	private String OID = null;
	private String TABLEOID = null;
	private String RELSID = null;
	private String RELNAMESPACE = null;
	private String RELTYPE = null;
	private String RELOWNER = null;
	private String RELAM = null;
	private String RELPAGES = null;
	private String RELTUPLES = null;
	private String RELTOASTRELID = null;
	private String RELTOASTIDXID = null;
	private String RELNATTS = null;
	private String RELCHECKS = null;
	private String RELTRIGGERS = null;
	private String RELUKEYS = null;
	private String RELFKEYS = null;
	private String RELREFS = null;
	private String RELNAME = null;
	private String RELHASINDEX = null;
	private String RELISSHARED = null;
	private String RELKIND = null;
	private String RELHASOIDS = null;
	private String RELHASPKEY = null;
	private String RELHASRULES = null;
	private String RELHASSUBCLASS = null;
	private String RELACL = null;
	
	/**
	 * ar must hold at least 26 elements; ArrayList.get throws IndexOutOfBoundsException for any
	 * missing index. Positions must follow the view's column order, so for example index 17
	 * becomes RELNAME and index 20 becomes RELKIND.
	 */
	public V_SYS_CLASS(ArrayList ar) {
		OID = LoginConnection.ObjectToString(ar.get(0));
		TABLEOID= LoginConnection.ObjectToString(ar.get(1));
		RELSID= LoginConnection.ObjectToString(ar.get(2));
		RELNAMESPACE= LoginConnection.ObjectToString(ar.get(3));
		RELTYPE= LoginConnection.ObjectToString(ar.get(4));
		RELOWNER= LoginConnection.ObjectToString(ar.get(5));
		RELAM= LoginConnection.ObjectToString(ar.get(6));
		RELPAGES= LoginConnection.ObjectToString(ar.get(7));
		RELTUPLES= LoginConnection.ObjectToString(ar.get(8));
		RELTOASTRELID= LoginConnection.ObjectToString(ar.get(9));
		RELTOASTIDXID= LoginConnection.ObjectToString(ar.get(10));
		RELNATTS= LoginConnection.ObjectToString(ar.get(11));
		RELCHECKS= LoginConnection.ObjectToString(ar.get(12));
		RELTRIGGERS= LoginConnection.ObjectToString(ar.get(13));
		RELUKEYS= LoginConnection.ObjectToString(ar.get(14));
		RELFKEYS= LoginConnection.ObjectToString(ar.get(15));
		RELREFS= LoginConnection.ObjectToString(ar.get(16));
		RELNAME= LoginConnection.ObjectToString(ar.get(17));
		RELHASINDEX= LoginConnection.ObjectToString(ar.get(18));
		RELISSHARED= LoginConnection.ObjectToString(ar.get(19));
		RELKIND= LoginConnection.ObjectToString(ar.get(20));
		RELHASOIDS = LoginConnection.ObjectToString(ar.get(21));
		RELHASPKEY = LoginConnection.ObjectToString(ar.get(22));
		RELHASRULES = LoginConnection.ObjectToString(ar.get(23));
		RELHASSUBCLASS = LoginConnection.ObjectToString(ar.get(24));
		RELACL = LoginConnection.ObjectToString(ar.get(25));
	}
	
	@Override	
	public String[] toStringArray() {
		return null;
	}
	public String get_RELNAME(){
		return RELNAME;
	}
	
	public String get_OID(){
		return OID;
	}
	
	public String get_RELNAMESPACE(){
		return RELNAMESPACE;
	}
	
	/***********************************************
	 * 获得指定模式下指定类型(RELKIND)的所有对象
	 * @param conn
	 * @param _RELKIND
	 * @param _RELNAMESPACE
	 * @param order_by
	 ***********************************************/
	public static ArrayList get_all_from_RELKIND_and_RELNAMESPACE(LoginConnection conn,String _RELKIND,String _RELNAMESPACE, String order_by){
		// Returns null, not an empty list, when conn is null or when StrIsValid rejects either
		// filter string. The query is then not run.
		if (null == conn) {
			return null;
		} else if (!LoginConnection.StrIsValid(_RELKIND) || !LoginConnection.StrIsValid(_RELNAMESPACE)) {
			return null;
		}
		// Each single quote is doubled before it goes between quotes, so the inputs a'b and c give
		// RELKIND = 'a''b' AND RELNAMESPACE = 'c'. order_by is passed on unchanged.
		ArrayList al_from_rs = conn.queryOscar(
				LoginConnection.QUERY_INDEX_V_SYS_CLASS,
				"RELKIND = '" + _RELKIND.replace("'", "''") + "'" + " AND " + "RELNAMESPACE = '" + _RELNAMESPACE.replace("'", "''") + "'", 
				order_by);
		// A result that ALIsValid rejects also yields null, so callers see null for both bad input
		// and no usable rows.
		if(!LoginConnection.ALIsValid(al_from_rs)){
			return null;
		}
		ArrayList to_return = new ArrayList();
		for(int i =0; i< al_from_rs.size();i++){
			// The cast assumes queryOscar builds V_SYS_CLASS objects for this query index. Any
			// other element type raises ClassCastException.
			to_return.add((V_SYS_CLASS)al_from_rs.get(i));
		}
		
		return to_return;		
	}
	
	/**
	 * Returns the names in the same order as the query result, or null whenever the underlying
	 * lookup returns null or ALIsValid rejects its result.
	 */
	public static ArrayList get_RELNAME_from_RELKIND_and_RELNAMESPACE(LoginConnection conn,String _RELKIND,String _RELNAMESPACE, String order_by){
		ArrayList al_all = get_all_from_RELKIND_and_RELNAMESPACE(conn, _RELKIND,_RELNAMESPACE, order_by);
		if(!LoginConnection.ALIsValid(al_all)){
			return null;
		}
		ArrayList to_return = new ArrayList();
		for(int i =0; i< al_all.size();i++){
			to_return.add(((V_SYS_CLASS)al_all.get(i)).get_RELNAME());
		}
		return to_return;		
	}
	
}
