/*
 * Builds, once per process through getInstance, the list of tool components to offer: a fixed
 * configurer entry first, then each recognised executable found in the working directory. The
 * constructor appends to static lists shared by every instance, pairing a localized name in
 * partNames with a path entry in installPaths at the same index. Each file name is looked up in a
 * table chosen by operating system.
 */
package com.fenvevo.util.common;

import com.fenvevo.anywhere.UniverLanguage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Toolskit {
	/**
	 * Set on the first getInstance call; any further constructor call would append the same
	 * entries to the static lists again.
	 */
	private static Toolskit instance = null;

	private static ArrayList partNames = new ArrayList();

	private static ArrayList installPaths = new ArrayList();

	private static ArrayList partDescriptions = new ArrayList();

	private Map<String, String> map = null;

	public Toolskit() {
		String fileName = "";
		partNames
				.add(UniverLanguage.getStringInAnywhere("comp.dbconfiger"));
		// executable names differ between Windows and Linux
		boolean isWindows = System.getProperty("os.name").indexOf("Windows") > -1
				|| System.getProperty("os.name").indexOf("NT") > -1;
		if (isWindows) {
			// Each path entry is a two-element array: an empty first element and the executable's
			// file name.
			installPaths.add(new String[] { "", "dbconfiger.exe" });
		} else {
			installPaths.add(new String[] { "", "dbconfiger" });
		}
		File baseDir = new File(".");
		if (baseDir.isDirectory()) {
			File[] files = baseDir.listFiles();
			// Entries after the first follow the order listFiles returns, which the platform does
			// not fix.
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				if (file.isFile()) {
					fileName = file.getName();
					String info = "";
					if (isWindows)
						info = contain_Win(fileName);
					else {
						info = contain_Linux(fileName);
					}
					if (info != null && !info.equals("")) {
						partNames.add(UniverLanguage
								.getStringInAnywhere(info));
						installPaths.add(new String[] { "", fileName });
					}
				}
			}
		}
	}

	private String contain_Win(String name) {
		// The table is built on first use and kept in the instance; each instance takes only one
		// OS branch, so Windows and Linux names never mix in it.
		if (this.map == null) {
			this.map = new HashMap();
			this.map.put("dba.exe", "comp.dba");
			this.map.put("sqlanalyzer.exe", "comp.sqlAnalyzer");
			this.map.put("migration_java.exe", "comp.dataMigration");
			this.map.put("runtimediagnostic.exe", "comp.runtimediagnostic");
			this.map.put("update.exe", "comp.update");
			this.map.put("sysviewer.exe", "comp.sysviewer");
			this.map.put("oem.exe", "comp.oem");
			this.map.put("auditor.exe", "comp.auitor");
			this.map.put("policy.exe", "comp.policy");
		}

		// Matching is exact and case-sensitive, so "DBA.EXE" finds nothing and null is returned.
		if (this.map.containsKey(name)) {
			return this.map.get(name);
		}
		return null;
	}

	private String contain_Linux(String name) {
		if (this.map == null) {
			this.map = new HashMap();
			this.map.put("dba", "comp.dba");
			this.map.put("sqlanalyzer", "comp.sqlAnalyzer");
			this.map.put("migration_java", "comp.dataMigration");
			this.map.put("update", "comp.update");
			this.map.put("sysviewer", "comp.sysviewer");
			this.map.put("runtimediagnostic", "comp.runtimediagnostic");
			this.map.put("oem", "comp.oem");
			this.map.put("auditor", "comp.auitor");
			this.map.put("policy", "comp.policy");
		}
		if (this.map.containsKey(name)) {
			return this.map.get(name);
		}
		return null;
	}

	public static Toolskit getInstance() {
		if (instance == null)
			instance = new Toolskit();
		return instance;
	}

	public static ArrayList getPartNames() {
		return partNames;
	}

	public static ArrayList getInstallPaths() {
		return installPaths;
	}

	public static ArrayList getPartDescriptions() {
		return partDescriptions;
	}
}
