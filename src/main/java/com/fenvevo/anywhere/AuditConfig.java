/*
 * Holds one row of an audit settings table (statement name, display mode text, on/off flag and
 * record ID) and converts between these rows and V_SYS_USRAUDCONF records.
 * from_V_SYS_USRAUDCONF_to_AuditConfig reads the full statement list and the user's stored
 * records, then builds exactly one row per statement. from_AuditConfig_to_V_SYS_USRAUDCONF goes
 * back, keeping only rows switched on and turning mode text into a one-letter code. The mode text
 * survives the round trip only because both directions look it up through the same UniverLanguage
 * keys.
 */
package com.fenvevo.anywhere;

import java.util.ArrayList;

public class AuditConfig {
	private String ID = null;  //0表示还没有插入这条语句的审计记录
	private String stmt = null;
	/**
	 * Holds translated display text, not the stored code, so it changes with the interface
	 * language.
	 */
	private String mode = null; //显示用的审计模式：操作成功、操作失败或全部操作

	public String get_ID() {
		return ID;
	}

	public void set_ID(String ID) {
		this.ID = ID;
	}

	public String get_stmt() {
		return stmt;
	}

	public void set_stmt(String stmt) {
		this.stmt = stmt;
	}

	public String get_mode() {
		return mode;
	}

	public void set_mode(String mode) {
		this.mode = mode;
	}
	
	//下面这个成员描述了审计语句的开启与否，审计配置界面一共有3列，这是表格中属性的第3列
	private String ison = null;

	public String get_ison() {
		return ison;
	}

	public void set_ison(String ison) {
		this.ison = ison;
	}
	
	//查询出来的用户审计项设置列表，转化成显示用的形式
	public static ArrayList from_V_SYS_USRAUDCONF_to_AuditConfig(LoginConnection conn, String username)
	{
		// Rows follow this array's order, and stored records whose statement is not in it are
		// never shown.
		String []stmt_names = V_SYS_USRAUDCONF.get_STMT_NAME_all();
		ArrayList al = V_SYS_USRAUDCONF.get_all_from_USER_NAME(conn, username);
		ArrayList al_audit_configs = new ArrayList();
		V_SYS_USRAUDCONF vo = null;
		AuditConfig ac = null;
		for(int i = 0; i < stmt_names.length; i++){
			if(LoginConnection.ALIsValid(al)){  //用户审计项不为空时
				boolean b_found = false;
				// The break below makes the first record with a matching STMT_NAME win; later
				// records for the same statement are ignored.
				for(int j = 0; j < al.size(); j++){
					vo = (V_SYS_USRAUDCONF)al.get(j);
					// The match is case-sensitive, so "delete" would not match "DELETE".
					if(vo.get_STMT_NAME().equals(stmt_names[i]) == false)
						continue;
					else{
						ac = new AuditConfig();
						ac.set_ID(vo.get_CONFID());
						ac.set_stmt(stmt_names[i]);
						ac.set_ison("yes");//使审计语句开启
						
						// The stored code is compared ignoring case: "s" or "S" gives success, "f"
						// or "F" gives failure, and anything else, such as "a", gives all
						// operations.
						if(vo.get_MODE().equalsIgnoreCase("s")){
							ac.set_mode(UniverLanguage.getStringInAnywhere("ANYWHERE_AUDITCONFIG_MODE_STRING_OPERATE_SUCCESS"));
						}else if(vo.get_MODE().equalsIgnoreCase("f")){
							ac.set_mode(UniverLanguage.getStringInAnywhere("ANYWHERE_AUDITCONFIG_MODE_STRING_OPERATE_FAILURE"));
						}else{
							ac.set_mode(UniverLanguage.getStringInAnywhere("ANYWHERE_AUDITCONFIG_MODE_STRING_ALL_OPERATION"));
						}							
						
						al_audit_configs.add(ac);
						b_found = true;
						break;
					}//else
				}//for
				// No record matched, so the row is shown off with ID "0" and the all-operations
				// mode.
				if(!b_found){
					ac = new AuditConfig();
					ac.set_ID("0");
					ac.set_stmt(stmt_names[i]);
					ac.set_mode(UniverLanguage.getStringInAnywhere("ANYWHERE_AUDITCONFIG_MODE_STRING_ALL_OPERATION"));
					ac.set_ison("no");//使审计语句不开启
					al_audit_configs.add(ac);
				}
			}else{//用户审计项为空时
				ac = new AuditConfig();
				ac.set_ID("0");
				ac.set_stmt(stmt_names[i]);
				ac.set_mode(UniverLanguage.getStringInAnywhere("ANYWHERE_AUDITCONFIG_MODE_STRING_ALL_OPERATION"));
				ac.set_ison("no");//使审计语句不开启
				al_audit_configs.add(ac);
			}
		}
		
		return al_audit_configs;
	}
	
	//用户审计配置，显示用的界面 转 查询出来的用户审计项列表
	public static ArrayList from_AuditConfig_to_V_SYS_USRAUDCONF(ArrayList al, String username)
	{
		// Returns null rather than an empty list, so callers must check for it.
		if(LoginConnection.ALIsValid(al) == false)
			return null;
	
		ArrayList al_vos = new ArrayList();
		V_SYS_USRAUDCONF vo = null;
		AuditConfig ac = null;
		for(int i = 0; i < al.size(); i++){
			ac = (AuditConfig)al.get(i);
			// Any ison value other than "no" in some case, such as "yes", is written out.
			if(ac.get_ison().equalsIgnoreCase("no")) //只处理开启了的审计语句
				continue;
				
			vo = new V_SYS_USRAUDCONF();
			// A row switched on in the table with no prior record passes ID "0" through as its
			// CONFID.
			vo.set_CONFID(ac.get_ID());
			vo.set_USER_NAME(username);
			vo.set_STMT_NAME(ac.get_stmt());
			// Text is matched exactly against the current language strings; text matching neither,
			// for example from another language, falls through to "a".
			if(ac.get_mode().equals(UniverLanguage.getStringInAnywhere("ANYWHERE_AUDITCONFIG_MODE_STRING_OPERATE_SUCCESS"))){
				vo.set_MODE("s");
			}else if(ac.get_mode().equals(UniverLanguage.getStringInAnywhere("ANYWHERE_AUDITCONFIG_MODE_STRING_OPERATE_FAILURE"))){
				vo.set_MODE("f");
			}else{
				vo.set_MODE("a");
			}
				
			al_vos.add(vo);
		}
	
		return al_vos;
	}
	
	//查询出来的数据库对象审计项设置列表，转化成显示用的形式
	//暂不支持对象审计设置的显示, 默认显示为都没有开启
	public static ArrayList from_V_SYS_OBJAUDCONF_to_AuditConfig()
	{
		// Nine fixed statements, all shown off with ID "0"; nothing is read from the database.
		String []stmt_names = new String[]{"ALTER TABLE", "COMMENT", "DELETE", "GRANT", "INSERT", "REVOKE", "SELECT", "TRUNCATE", "UPDATE"};
		ArrayList al = new ArrayList();
		AuditConfig ac = null;
		for(int i = 0; i < stmt_names.length; i++){
			ac = new AuditConfig();
			ac.set_ID("0");
			ac.set_stmt(stmt_names[i]);
			ac.set_mode(UniverLanguage.getStringInAnywhere("ANYWHERE_AUDITCONFIG_MODE_STRING_ALL_OPERATION"));
			ac.set_ison("no");//使审计语句不开启
			al.add(ac);
		}
		
		return al;
	}
}
