package com.fenvevo.anywhere;

import com.fenvevo.anywhere.bakres.ACLData;
import com.fenvevo.anywhere.bakres.DBAConnection;

import java.util.Vector;

/**
 * 生成SQL语句时对名称、备注、查询串及ACL的处理
 */
public class UniverStringUtil {

	/**
	 * 名称用于SQL语句时的形式.
	 * Names containing anything other than A-Z, 0-9, '_' or chars at or above 128 are wrapped in
	 * double quotes, as UniverFileProcess does for database names: "MYDB" stays, "mydb" becomes
	 * "\"mydb\"". A null name throws NullPointerException.
	 */
	public static String toDBString(String name) {
		for (int i = 0; i < name.length(); i++) {
			char ch = name.charAt(i);
			if (!(ch == '_' || (ch <= 'Z' && ch >= 'A') || (ch <= '9' && ch >= '0') || (ch >= 128))) {
				return "\"" + name + "\"";
			}
		}
		return name;
	}

	/**
	 * 备注放在单引号中时的形式.
	 * Quotes and backslashes are doubled, as SecureConnection.writeBackupInfo does: a'b\c becomes
	 * a''b\\c.
	 */
	public static String toDBComments(String comment) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < comment.length(); i++) {
			char ch = comment.charAt(i);
			if (ch == '\\')
				result.append("\\\\");
			else if (ch == '\'')
				result.append("''");
			else
				result.append(ch);
		}
		return result.toString();
	}

	/**
	 * 处理不合法字符，在不合法字符前加一个\
	 * The same rule as DBAConnection.toQueryString: a backslash before each ', \ and ", so O'Brien
	 * becomes O\'Brien.
	 */
	public static String toQueryString(String name) {
		return DBAConnection.toQueryString(name);
	}

	/**
	 * 将ACL串转换为授权语句.
	 * The ACL is the catalog's text form, e.g. {=U/OWNER,ALICE=U*C/OWNER,"group STAFF=U/OWNER"}.
	 * Each entry gives one GRANT per grant-option state on its own line, e.g.
	 * "\nGRANT USAGE ON SCHEMA S TO ALICE WITH GRANT OPTION;\nGRANT CREATE ON SCHEMA S TO ALICE;".
	 * An empty grantee is PUBLIC; letters with no privilege name are skipped.
	 * @param acl ACL串
	 * @param objName 对象类型与名称，如 "SCHEMA S"
	 */
	public static String parseACL(String acl, String objName) {
		StringBuffer def = new StringBuffer();
		Vector items = parseACLItems(acl);
		for (int i = 0; i < items.size(); i++) {
			ACLData item = (ACLData) items.elementAt(i);
			String grantee = item.getAclRelName();
			if (grantee.equals("")) {
				grantee = "PUBLIC";
			} else {
				grantee = (item.getAclRelType() == 'r' ? "GROUP " : "") + toDBString(grantee);
			}
			def.append("\nGRANT ").append(item.getAclAccess()).append(" ON ").append(objName)
					.append(" TO ").append(grantee)
					.append(item.getGranted() ? " WITH GRANT OPTION;" : ";");
		}
		return def.toString();
	}

	// Splits "{a,b}" into its entries; an entry in double quotes has backslash escapes.
	private static Vector parseACLItems(String acl) {
		Vector items = new Vector();
		String body = acl.trim();
		if (body.startsWith("{") && body.endsWith("}")) {
			body = body.substring(1, body.length() - 1);
		}
		StringBuffer entry = new StringBuffer();
		boolean quoted = false;
		for (int i = 0; i < body.length(); i++) {
			char ch = body.charAt(i);
			if (ch == '\\' && quoted && i + 1 < body.length()) {
				entry.append(body.charAt(++i));
			} else if (ch == '"' && (quoted || entry.length() == 0)) {
				quoted = !quoted;
			} else if (ch == ',' && !quoted) {
				addACLEntry(items, entry.toString());
				entry.setLength(0);
			} else {
				entry.append(ch);
			}
		}
		addACLEntry(items, entry.toString());
		return items;
	}

	// One entry "[group ]name=privileges/grantor"; name may be in double quotes with "" for ".
	private static void addACLEntry(Vector items, String entry) {
		char type = 'u';
		if (entry.startsWith("group ")) {
			type = 'r';
			entry = entry.substring(6);
		}
		StringBuffer name = new StringBuffer();
		int pos = 0;
		boolean quoted = false;
		for (; pos < entry.length(); pos++) {
			char ch = entry.charAt(pos);
			if (ch == '"') {
				if (quoted && pos + 1 < entry.length() && entry.charAt(pos + 1) == '"') {
					name.append(ch);
					pos++;
				} else {
					quoted = !quoted;
				}
			} else if (ch == '=' && !quoted) {
				break;
			} else {
				name.append(ch);
			}
		}
		if (pos >= entry.length()) {
			return;
		}
		String privileges = entry.substring(pos + 1);
		if (privileges.indexOf('/') != -1) {
			privileges = privileges.substring(0, privileges.indexOf('/'));
		}
		String plain = "";
		String withOption = "";
		for (int i = 0; i < privileges.length(); i++) {
			String access = getAccessName(privileges.charAt(i));
			boolean option = i + 1 < privileges.length() && privileges.charAt(i + 1) == '*';
			if (option) {
				i++;
			}
			if (access == null) {
				continue;
			}
			if (option) {
				withOption += (withOption.equals("") ? "" : ",") + access;
			} else {
				plain += (plain.equals("") ? "" : ",") + access;
			}
		}
		if (!withOption.equals("")) {
			items.add(new ACLData(name.toString(), type, true, withOption));
		}
		if (!plain.equals("")) {
			items.add(new ACLData(name.toString(), type, false, plain));
		}
	}

	private static String getAccessName(char ch) {
		switch (ch) {
		case 'r': return "SELECT";
		case 'w': return "UPDATE";
		case 'a': return "INSERT";
		case 'd': return "DELETE";
		case 'D': return "TRUNCATE";
		case 'R': return "RULE";
		case 'x': return "REFERENCES";
		case 't': return "TRIGGER";
		case 'X': return "EXECUTE";
		case 'U': return "USAGE";
		case 'C': return "CREATE";
		case 'c': return "CONNECT";
		case 'T': return "TEMPORARY";
		default: return null;
		}
	}
}
