/*
 * Describes one database backup and lets its file paths be edited and later restored. The
 * constructor keeps the given values as the working state and also copies them into the underscore
 * fields as a snapshot. modify and reset(int) change one working path chosen by row index, and
 * reset() copies the whole snapshot back. toTableModelEleArray lays the working paths out as
 * label/value rows in that same index order. Equality, toString and the incremental checks read
 * only the snapshot, so edits never change them.
 */
package com.fenvevo.anywhere.bakres;

import com.fenvevo.anywhere.UniverLanguage;

import java.util.ArrayList;

/**
 * <p>
 * Title: BackupInformation
 * </p>
 * <p>
 * Description: 备份信息描述类
 * </p>
 * 
 */
public class BackupInformation {

	//被备份数据库名及备份文件信息
	private String dbName = null;
	private String backupPath = null;
	private String ctrlFilePath = null;
	private String archivePath = null;
	private ArrayList logFilePaths = null;
	private ArrayList dataFilePaths = null;
	
	//数据库备份逻辑时间，"0" 或以 'f' 结尾表示增量备份
	private String bkLogicTime = "0";
	
	//数据库原始备份文件信息
	private String _dbName = null;
	private String _backupPath = null;
	private String _ctrlFilePath = null;
	private String _archivePath = null;
	private ArrayList _logFilePaths = null;
	private ArrayList _dataFilePaths = null;
	
	//数据库原始备份生成时间
	private String _bkLogicTime = "0";
	
	
	public BackupInformation() {

	}

	/**
	 * The working lists stay the caller's own objects, while the snapshot gets fresh copies, so
	 * edits to the working lists leave the snapshot intact. Every argument except archivePath must
	 * be non-null, since new String and size() are called on them.
	 */
	public BackupInformation(String dbName, String backupPath,
			String ctrlFilePath, String archivePath,
			ArrayList logFilePaths, ArrayList dataFilePaths, 
			String bkLogicTime) {
		super();
		this.dbName = dbName;
		this.backupPath = backupPath;
		this.ctrlFilePath = ctrlFilePath;
		this.archivePath = archivePath;
		this.logFilePaths = logFilePaths;
		this.dataFilePaths = dataFilePaths;
		this.bkLogicTime = bkLogicTime;
		
		this._dbName = new String(dbName);
		this._backupPath = new String(backupPath);
		this._ctrlFilePath = new String(ctrlFilePath);
		if (archivePath != null) {
			this._archivePath = new String(archivePath);
		}
		this._bkLogicTime = new String(bkLogicTime);
		
		this._logFilePaths = new ArrayList();
		for (int i=0;i<logFilePaths.size();i++) {
			_logFilePaths.add((String)logFilePaths.get(i));
		}
		this._dataFilePaths = new ArrayList();
		for (int i=0;i<dataFilePaths.size();i++) {
			_dataFilePaths.add((String)dataFilePaths.get(i));
		}
	}

	public String getDBName() {
		return dbName;
	}

	public String getBackupPath() {
		return backupPath;
	}
	
	public void setBackupPath(String backupPath){
		this.backupPath = backupPath;
	}

	public String getCtrlFilePath() {
		return ctrlFilePath;
	}
	
	public void setCtrlFilePath(String ctrlFilePath){
		this.ctrlFilePath = ctrlFilePath;
	}

	public String getArchivePath() {
		return archivePath;
	}
	
	public void setArchivePath(String archivePath){
		this.archivePath = archivePath;
	}

	public ArrayList getLogFilePaths() {
		return logFilePaths;
	}
	
	public void setLogFilePaths(ArrayList logFilePaths){
		this.logFilePaths = logFilePaths;
	}
	
	public ArrayList getDataFilePaths() {
		return dataFilePaths;
	}
	
	public void setDataFilePaths(ArrayList dataFilePaths){
		this.dataFilePaths = dataFilePaths;
	}

	public String getBKLogicTime () {
		return bkLogicTime;
	}

	//判断旧格式的"0"增量
	public boolean isLegacyIncreamentalBK () {
		if (this._bkLogicTime.compareTo("0") == 0)
			return true;
		else
			return false;
	}
	
	//判断新格式的多个后缀增量 包括 "0" 增量
	public boolean isIncreamentalBK () {
		// "0" counts as incremental, as does any value ending in 'f'; for example "1024f" gives
		// true and "1024" gives false.
		if (this._bkLogicTime.compareTo("0") == 0)
			return true;
		else {
			if (this._bkLogicTime.charAt(_bkLogicTime.length()-1) == 'f')
				return true;
			else
				return false;
		}
	}
	
	/**
	 * Uses the original backup path plus one of two localized suffixes, chosen by
	 * isIncreamentalBK.
	 */
	public String toString() {
		String result = null;
		if (this.isIncreamentalBK())
			result = this._backupPath + UniverLanguage.getStringInAnywhere("ANYWHERE_BACKUPINFORMATION_STRING_4");
		else
			result = this._backupPath + UniverLanguage.getStringInAnywhere("ANYWHERE_BACKUPINFORMATION_STRING_5");
		
		return result;
	}

	public boolean equals(Object obj) {
		if (obj instanceof BackupInformation) {
			BackupInformation bkInfo = (BackupInformation) obj;
			// Equality rests only on the original backup paths; a candidate whose original path is
			// null never matches.
			return (bkInfo._backupPath != null) && bkInfo._backupPath.equals(this._backupPath);
		}	else return false;
		
	}
	
	/**
	 * Refills the same working list objects in place, so a list obtained earlier from
	 * getLogFilePaths or getDataFilePaths sees the restored entries. A null original archive path
	 * leaves the working archive path untouched.
	 */
	public void reset () {
		this.dbName = new String(this._dbName);
		this.backupPath = new String(this._backupPath);
		this.ctrlFilePath = new String(this._ctrlFilePath);
		if (this._archivePath != null) {
			this.archivePath = new String(this._archivePath);
		}
		this.bkLogicTime = new String(this._bkLogicTime);
		
		this.logFilePaths.clear();
		for (int i=0;i<_logFilePaths.size();i++) {
			logFilePaths.add((String)_logFilePaths.get(i));
		}
		this.dataFilePaths.clear();
		for (int i=0;i<_dataFilePaths.size();i++) {
			dataFilePaths.add((String)_dataFilePaths.get(i));
		}
	}
	
	/**
	 * Restores one working path, using the row order of toTableModelEleArray: 0 is the database
	 * row and is ignored, 1 is the control file, and 2 is the archive path when the working
	 * archive path is non-null, followed by the log files and then the data files. With an
	 * archive, two logs and three data files, index 6 gives 6-3-2 = data file 1; an index past the
	 * last row changes nothing.
	 */
	public void reset (int index) {
		if (index == 0) return;
		
		if (index == 1) {
			this.ctrlFilePath = new String(this._ctrlFilePath);
		} else if (index >= 2) {
			if (this.archivePath != null) {
				if (index == 2) {
					this.archivePath = new String(this._archivePath);
				} else {
					for (int i=0;i<this.logFilePaths.size();i++) {
						if (i+3 == index) {
							this.logFilePaths.set(i,this._logFilePaths.get(i));
							
							return;
						}
					}
					
					for (int i=0;i<this.dataFilePaths.size();i++) {
						if (i+3+this.logFilePaths.size() == index) {
							this.dataFilePaths.set(i,this._dataFilePaths.get(i));
							
							return;
						}
					}
				}
			} else {
			
				// Without an archive row the log files begin at index 2 instead of 3.
				for (int i=0;i<this.logFilePaths.size();i++) {
					if (i+2 == index) {
						this.logFilePaths.set(i,this._logFilePaths.get(i));
						
						return;
					}
				}
				
				for (int i=0;i<this.dataFilePaths.size();i++) {
					if (i+2+this.logFilePaths.size() == index) {
						this.dataFilePaths.set(i,this._dataFilePaths.get(i));
						
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Uses the same index mapping as reset(int), but stores the given value instead of the
	 * snapshot entry; the value is not checked and may be null.
	 */
	public void modify (int index,String value) {
		if (index == 0) return;
		
		if (index == 1) {
			this.ctrlFilePath = value;
		} else if (index >= 2) {
			if (this.archivePath != null) {
				if (index == 2) {
					this.archivePath = value;
				} else {
					for (int i=0;i<this.logFilePaths.size();i++) {
						if (i+3 == index) {
							this.logFilePaths.set(i,value);
							
							return;
						}
					}
					
					for (int i=0;i<this.dataFilePaths.size();i++) {
						if (i+3+this.logFilePaths.size() == index) {
							this.dataFilePaths.set(i,value);
							
							return;
						}
					}
				}
			} else {
			
				for (int i=0;i<this.logFilePaths.size();i++) {
					if (i+2 == index) {
						this.logFilePaths.set(i,value);
						
						return;
					}
				}
				
				for (int i=0;i<this.dataFilePaths.size();i++) {
					if (i+2+this.logFilePaths.size() == index) {
						this.dataFilePaths.set(i,value);
						
						return;
					}
				}
			}
		}
	}
	
	public String[][] toTableModelEleArray () {
		// One row each for the database and the control file, one per log and data file, and one
		// more when an archive path is set; an archive, two logs and three data files give 2+1+2+3
		// = 8 rows.
		int rows = 2+this.logFilePaths.size()+this.dataFilePaths.size();
		if (this.archivePath != null)
			rows++;
		String[][] result = new String[rows][2];
		int index = 0;
		
		result[index][0] = UniverLanguage.getStringInAnywhere("ANYWHERE_BACKUPINFORMATION_STRING_6");
		String dbPropertyValue = this.dbName;
		// Whether the database row carries one suffix or the other is decided from the original
		// logic time, not the working one.
		if (this.isIncreamentalBK())
			dbPropertyValue = dbPropertyValue + UniverLanguage.getStringInAnywhere("ANYWHERE_BACKUPINFORMATION_STRING_7");
		else
			dbPropertyValue = dbPropertyValue + UniverLanguage.getStringInAnywhere("ANYWHERE_BACKUPINFORMATION_STRING_8");
		result[index++][1] = dbPropertyValue;
		
		result[index][0] = UniverLanguage.getStringInAnywhere("ANYWHERE_BACKUPINFORMATION_STRING_9");
		result[index++][1] = this.ctrlFilePath;
		
		if (this.archivePath != null) {
			result[index][0] = UniverLanguage.getStringInAnywhere("ANYWHERE_BACKUPINFORMATION_STRING_10");
			result[index++][1] = this.archivePath;
		}
		
		for (int i=0;i<this.logFilePaths.size();i++) {
			// Only the first row of each file group carries the label; the following rows get an
			// empty label.
			result[index][0] = (i == 0) ? UniverLanguage.getStringInAnywhere("ANYWHERE_BACKUPINFORMATION_STRING_11") : "";
			result[index++][1] = (String)this.logFilePaths.get(i);
		}
		
		for (int i=0;i<this.dataFilePaths.size();i++) {
			result[index][0] = (i == 0) ? UniverLanguage.getStringInAnywhere("ANYWHERE_BACKUPINFORMATION_STRING_13") : "";
			result[index++][1] = (String)this.dataFilePaths.get(i);
		}
		
		return result;
	}
}
