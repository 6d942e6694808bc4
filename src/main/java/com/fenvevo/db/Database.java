/*
 * Plain mutable holder for a database's name, control file path and configuration file path, set
 * and read through getters and setters; every field starts as null.
 */
package com.fenvevo.db;

public class Database implements Cloneable {
	/*
	 * 数据库名称
	 */
	private String name;
	/*
	 * 控制文件路径
	 */
	private String ctrlFilePath;
	/*
	 * 配置文件路径
	 */
	private String confFilePath;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCtrlFilePath() {
		return ctrlFilePath;
	}

	public void setCtrlFilePath(String ctrlFilePath) {
		this.ctrlFilePath = ctrlFilePath;
	}

	public String getConfFilePath() {
		return confFilePath;
	}

	public void setConfFilePath(String confFilePath) {
		this.confFilePath = confFilePath;
	}
}
