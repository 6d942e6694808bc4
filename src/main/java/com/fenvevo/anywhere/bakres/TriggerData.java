/*
 * Holds one trigger's name, table, namespace, timing, event, level, function and comment, and
 * turns them into the SQL that creates it. getDefinition reads the boolean flags as choices:
 * tgExecutes true gives BEFORE and false gives AFTER, while tgForEach true gives ROW and false
 * gives STATEMENT. Identifiers pass through UniverStringUtil.toDBString, while tgEvent is inserted
 * as stored.
 */
package com.fenvevo.anywhere.bakres;

import com.fenvevo.anywhere.UniverStringUtil;

public class TriggerData {

	private String tgName;
	private long tgOid;
	private String tgRelName;
	private String tgNS;
	private boolean tgExecutes;
	private String tgEvent;
	private boolean tgForEach;
	private String tgFunction;
	private String tgFunctionNS;
	private String tgComments;
	
	private String tgNewName = null;
	
	/**
	 * Defaults both flags to true, so an unfilled object builds a BEFORE ... FOR EACH ROW
	 * definition; tgFunctionNS and tgNewName stay null.
	 */
	public TriggerData() {
		tgName = null;
		tgOid = 0;
		tgRelName = null;
		tgNS = null;
		tgExecutes = true;
		tgEvent = null;
		tgForEach = true;
		tgFunction = null;
		tgComments = null;
	}
	
	public TriggerData(String tgName, long tgOid,
			String tgRelName, String tgNS, boolean tgExecutes, String tgEvent,
			boolean tgForEach, String tgFunction, String tgFunctionNS, String com) {
		this.tgName = tgName;
		this.tgOid = tgOid;
		this.tgRelName = tgRelName;
		this.tgNS = tgNS;
		this.tgExecutes = tgExecutes;
		this.tgEvent = tgEvent;
		this.tgForEach = tgForEach;
		this.tgFunction = tgFunction;
		this.tgFunctionNS = tgFunctionNS;
		this.tgComments = com;
	}

	public String getTgName() {
		return tgName;
	}

	public void setTgName(String tgName) {
		this.tgName = tgName;
	}

	public long getTgOid() {
		return tgOid;
	}

	public void setTgOid(long tgOid) {
		this.tgOid = tgOid;
	}

	public String getTgRelName() {
		return tgRelName;
	}

	public void setTgRelName(String tgRelName) {
		this.tgRelName = tgRelName;
	}

	public String getTgNS() {
		return tgNS;
	}

	public void setTgNS(String tgNS) {
		this.tgNS = tgNS;
	}

	public boolean getTgExecutes() {
		return tgExecutes;
	}

	public void setTgExecutes(boolean tgExecutes) {
		this.tgExecutes = tgExecutes;
	}

	public String getTgEvent() {
		return tgEvent;
	}

	public void setTgEvent(String tgEvent) {
		this.tgEvent = tgEvent;
	}

	public boolean getTgForEach() {
		return tgForEach;
	}

	public void setTgForEach(boolean tgForEach) {
		this.tgForEach = tgForEach;
	}

	public String getTgFunction() {
		return tgFunction;
	}

	public void setTgFunction(String tgFunction) {
		this.tgFunction = tgFunction;
	}
	

	public String getTgFunctionNS() {
		return tgFunctionNS;
	}

	public void setTgFunctionNS(String tgFunctionNS) {
		this.tgFunctionNS = tgFunctionNS;
	}

	public String getTgComments() {
		return tgComments;
	}

	public void setTgComments(String tgComments) {
		this.tgComments = tgComments;
	}
	

	/**
	 * Kept apart from tgName; getDefinition uses tgName and never reads this value.
	 */
	public String getTgNewName() {
		return tgNewName;
	}

	public void setTgNewName(String tgNewName) {
		this.tgNewName = tgNewName;
	}
	
	@Override
	public String toString() {
		return tgName;
	}

	
	/**
	 * Builds the text in a fixed order: name, timing, event, qualified table, row or statement
	 * level, then the qualified function with an empty argument list. For example, tgExecutes
	 * false, tgEvent "UPDATE" and tgForEach true yield CREATE TRIGGER name AFTER UPDATE ON ns.rel
	 * FOR EACH ROW EXECUTE PROCEDURE fns.fn(); with each identifier in the form toDBString
	 * returns.
	 */
	public String getDefinition() {
		String def = "CREATE TRIGGER " + UniverStringUtil.toDBString(tgName) + " ";
		
		if (tgExecutes) {
			def = def + "BEFORE ";
		} else {
			def = def + "AFTER ";
		}
		
		def = def + tgEvent + " ON " + UniverStringUtil.toDBString(tgNS) + "." + 
				UniverStringUtil.toDBString(tgRelName) + " FOR EACH ";
		
		if (tgForEach) {
			def = def + "ROW ";
		} else {
			def = def + "STATEMENT ";
		}
		
		def = def + "EXECUTE PROCEDURE " + 
				UniverStringUtil.toDBString(tgFunctionNS) + 
				"." + UniverStringUtil.toDBString(tgFunction) + "();";
		
		// A COMMENT ON TRIGGER statement is appended on a new line only for a non-null comment
		// with non-space content; the text goes through toDBComments and is wrapped in single
		// quotes.
		if (tgComments != null && !tgComments.trim().equals("")) {
			def = def + "\nCOMMENT ON TRIGGER " + UniverStringUtil.toDBString(tgName) + 
					" ON " + UniverStringUtil.toDBString(tgNS) + "." + 
					UniverStringUtil.toDBString(tgRelName) + 
					" IS '" + UniverStringUtil.toDBComments(tgComments) + "';";
		}
		
		return def;
	}
}
