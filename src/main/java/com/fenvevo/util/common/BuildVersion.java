/*
 * Produces a version string for a known tool jar by opening a jar: URL to a class inside it and
 * reading the jar's manifest. It joins a display name, Manifest-Version and a recoded
 * Build-Version. The two static tables key on the same jar paths, relative to the install root.
 * jarHashtable gives the class entry used to reach each jar, and nameHashtable gives the prefix
 * shown.
 */
package com.fenvevo.util.common;

import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Hashtable;
import java.util.jar.Manifest;

public class BuildVersion {
	private static final String MANIFEST_VERSION = "Manifest-Version";
	private static final String BUILD_VERSION = "Build-Version";
	// 二进制jar名称与显示名称的映射.
	private static Hashtable<String, String> nameHashtable = new Hashtable<String, String>();
	// 二进制名称与具体class的映射.
	private static Hashtable<String, String> jarHashtable = new Hashtable<String, String>();
	static {
		nameHashtable.put("/bin/dba_obf.jar", "dba");
		nameHashtable.put("/bin/sqlanalyzer_obf.jar", "sqlanalyzer");
		nameHashtable.put("/bin/oem_obf.jar", "oem");
		nameHashtable.put("/jdbc/oscarJDBC.jar", "jdbc");
		nameHashtable.put("/jdbc/oscarJDBC16.jar", "jdbc4");
		nameHashtable.put("/bin/migration_obf.jar", "migration");
		nameHashtable.put("/bin/backup_obf.jar", "backup");
		nameHashtable.put("/bin/restore_obf.jar", "restore");
		nameHashtable.put("/bin/auditor_obf.jar", "auditor");
		nameHashtable.put("/bin/dbconfiger_obf.jar", "dbconfiger");
		nameHashtable.put("/bin/oraimpexp_obf.jar", "oraimpexp");
		nameHashtable.put("/bin/osrimpexp_obf.jar", "osrimpexp");
		nameHashtable.put("/bin/policy_obf.jar", "policy");
		nameHashtable.put("/bin/runtimediagnostic_obf.jar", "runtimediagnostic");
		nameHashtable.put("/bin/update_obf.jar", "update");
		nameHashtable.put("/bin/sysviewer_obf.jar", "sysviewer");
		nameHashtable.put("/hibernate/oscarHibernate.jar", "hibernate");
		nameHashtable.put("/bin/sync_obf.jar", "sync");
        nameHashtable.put("/bin/perfmonitor_obf.jar", "perfmonitor");

		// Only jar paths present in this table can be versioned; getBuildVersion returns UNKNOWN
		// VERSION for any other path. Each value names an entry inside that jar and becomes the
		// part of the jar: URL after the '!'.
		jarHashtable.put("/bin/dba_obf.jar", "/com/fenvevo/dba/DBA.class");
		jarHashtable.put("/bin/sqlanalyzer_obf.jar", "/com/fenvevo/queryanalyze/MainFrame.class");
		jarHashtable.put("/jdbc/oscarJDBC.jar", "/com/fenvevo/Driver.class");

		jarHashtable.put("/bin/oem_obf.jar", "/com/fenvevo/ui/oem/OemMain.class");
		jarHashtable.put("/bin/migration_obf.jar", "/com/fenvevo/ui/MigMain.class");
		jarHashtable.put("/bin/backup_obf.jar", "/com/fenvevo/backup/Backup.class");
		jarHashtable.put("/bin/restore_obf.jar", "/com/fenvevo/restore/Restore.class");

		jarHashtable.put("/bin/auditor_obf.jar", "/com/fenvevo/audit/gui/MainFrame.class");

		jarHashtable.put("/bin/dbconfiger_obf.jar", "/com/fenvevo/dbconfiger/DBConfiger.class");

		jarHashtable.put("/bin/oraimpexp_obf.jar", "/com/fenvevo/bkrs/ui/RestoreMain.class");
		jarHashtable.put("/bin/osrimpexp_obf.jar", "/com/fenvevo/bkrs/ui/RestoreMain.class");

		jarHashtable.put("/bin/policy_obf.jar", "/com/fenvevo/policy/ToolMain.class");

		jarHashtable.put("/bin/runtimediagnostic_obf.jar",
				"/com/fenvevo/runtimediagnostic/ui/MainRuntime.class");

		jarHashtable.put("/bin/update_obf.jar", "/com/fenvevo/update/Update.class");

		jarHashtable.put("/bin/sysviewer_obf.jar", "/com/fenvevo/configwizzard/ConfigWizzard.class");

		jarHashtable.put("/hibernate/oscarHibernate.jar", "/org/hibernate/dialect/OscarDialect.class");
		jarHashtable.put("/hibernate/oscarHibernate36.jar", "/org/hibernate/dialect/OscarDialect.class");

		jarHashtable.put("/bin/sync_obf.jar", "/com/fenvevo/executor/ExportBinlog.class");
		jarHashtable.put("/jdbc/oscarJDBC16.jar", "/com/fenvevo/Driver.class");

        jarHashtable.put("/bin/perfmonitor_obf.jar", "/com/fenvevo/perfmonitor/gui/MainFrame.class");
	}

	public static boolean isValid(String[] args) {
		// Expects at least one argument; an empty array throws ArrayIndexOutOfBoundsException.
		// Only the first argument is checked, case-insensitively.
		if (args[0].equalsIgnoreCase("-version") || args[0].equalsIgnoreCase("-V")
				|| args[0].equalsIgnoreCase("--version")) {
			return true;
		} else {
			return false;
		}
	}

	// "build"后紧跟的6位数字按两位一组各加10，并以倒序拼接
	public static String transferBuildVersion(String version) {
		// Example: "V2build230515abc" takes "230515", giving year 33, month 15 and day 25, and
		// returns "build251533abc"; text before "build" is dropped. A group of 99 becomes 109, so
		// the output length can vary. With no "build" the result is empty. If the six characters
		// after it are missing or unparsable, the input is returned unchanged.
		if (version == null) {
			return "";
		}
		StringBuilder buffer = new StringBuilder();
		int buildIndex = version.indexOf("build");
		if (buildIndex > -1) {
			String year = "";
			String month = "";
			String day = "";
			int d = 10;
			try {
				String date = version.substring(buildIndex + 5, buildIndex + 11);
				year = String.valueOf(Integer.valueOf(date.substring(0, 2)) + d);
				month = String.valueOf(Integer.valueOf(date.substring(2, 4)) + d);
				day = String.valueOf(Integer.valueOf(date.substring(4, 6)) + d);

				buffer.append("build");
				buffer.append(day);
				buffer.append(month);
				buffer.append(year);
				buffer.append(version.substring(buildIndex + 11));
			} catch (Exception e) {
				return version;
			}
		}
		return buffer.toString();
	}

	public static String getBuildVersion(String jarPath) {
		try {
			String singleClass = jarHashtable.get(jarPath);
			String displayName = nameHashtable.get(jarPath);
			if (singleClass == null) {
				return "UNKNOWN VERSION";
			}
			URL location = BuildVersion.class.getProtectionDomain().getCodeSource().getLocation();
			String oldDir = "";
			// The base directory is the SZ_OSCAR_HOME environment variable when it is set.
			// Otherwise it is the path of the location this class was loaded from.
			if (OsUtil.getEnvionmentVariables().get("SZ_OSCAR_HOME") == null) {
				oldDir = new URI(location.getProtocol(), location.getHost(), location.getPath(),
						location.getQuery(), null).getPath();
			} else {
				oldDir = OsUtil.getEnvionmentVariables().get("SZ_OSCAR_HOME");
			}
			// Trims up to three trailing parts in a fixed order: a jar file name, then lib, then
			// bin. Only '/' counts as a separator. Example: /opt/app/bin/tools.jar becomes
			// /opt/app/bin, skips the lib step, then becomes /opt/app.
			if (oldDir.endsWith(".jar")) {
				int position = oldDir.lastIndexOf("/");
				if (position != -1) {
					oldDir = oldDir.substring(0, position);
				}
			}

			if (oldDir.endsWith("lib")) {
				int position = oldDir.lastIndexOf("/");
				if (position != -1) {
					oldDir = oldDir.substring(0, position);
				}
			}
			if (oldDir.endsWith("bin")) {
				int position = oldDir.lastIndexOf("/");
				if (position != -1) {
					oldDir = oldDir.substring(0, position);
				}
			}
			URL url = new URL("jar:file:" + oldDir + jarPath + "!" + singleClass);
			JarURLConnection connection = (JarURLConnection) url.openConnection();
			// Any failure from here on, such as a missing jar or a jar without a manifest, is
			// caught below and reported as UNKNOWN VERSION.
			Manifest mf = connection.getManifest();
			return displayName + " " + transferBuildVersion(mf);
		} catch (Exception e) {
			return "UNKNOWN VERSION";
		}

	}

	/**
	 * Joins the two attributes with one space and drops the version part when Manifest-Version is
	 * absent. Example: 1.0 and "build230515 for linux" give "1.0 build251533 for linux".
	 */
	public static String transferBuildVersion(Manifest mf) {

		String value = mf.getMainAttributes().getValue(MANIFEST_VERSION); // 版本号
		if (value == null) {
			value = "";
		} else {
			value += " ";
		}
		String buildVersion = mf.getMainAttributes().getValue(BUILD_VERSION); // build版本号

		value += transferBuildVersion2(buildVersion);
		return value;
	}

	/**
	 * Differs from the String overload only in its tail. Instead of everything after the six
	 * digits, it appends a space and the text from the first "for" anywhere in the input, or
	 * nothing when there is none.
	 */
	public static String transferBuildVersion2(String buildVersion) {
		if (buildVersion == null) {
			return "";
		}
		StringBuilder buffer = new StringBuilder();
		int buildIndex = buildVersion.indexOf("build");
		if (buildIndex > -1) {
			String year = "";
			String month = "";
			String day = "";
			int d = 10;
			try {
				String date = buildVersion.substring(buildIndex + 5, buildIndex + 11);
				year = String.valueOf(Integer.valueOf(date.substring(0, 2)) + d);
				month = String.valueOf(Integer.valueOf(date.substring(2, 4)) + d);
				day = String.valueOf(Integer.valueOf(date.substring(4, 6)) + d);

				buffer.append("build");
				buffer.append(day);
				buffer.append(month);
				buffer.append(year);

				int tempIndex = buildVersion.indexOf("for");
				if (tempIndex > -1) {
					buffer.append(" ");
					buffer.append(buildVersion.substring(tempIndex));
				}
			} catch (Exception e) {
				return buildVersion;
			}
		}
		return buffer.toString();
	}

	public static void main(String[] args) {
		String version = BuildVersion.getBuildVersion("/bin/sync_obf.jar");
		System.out.println(version);
	}
}
