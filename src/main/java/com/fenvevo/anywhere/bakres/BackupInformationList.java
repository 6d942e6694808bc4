/*
 * Keeps BackupInformation objects in a public list and refuses duplicates on add, where a
 * duplicate means equal original backup paths.
 */
package com.fenvevo.anywhere.bakres;

import java.util.ArrayList;

/**
 * <p>
 * Title: BackupInformationList.java
 * </p>
 * <p>
 * Description: 备份信息描述类列表
 * </p>
 * 
 */
public class BackupInformationList {

	public ArrayList backupInfos = null;

	public BackupInformationList() {
		this.backupInfos = new ArrayList();
	}
	
	/**
	 * Matches on each entry's working backup path, which setBackupPath can change, unlike the
	 * original path used by the other contains.
	 */
	public boolean contains (String bkPath) {
		if (this.backupInfos != null) {
			for (BackupInformation bkInfo : (ArrayList<BackupInformation>) this.backupInfos) {
				if (bkInfo.getBackupPath().compareTo(bkPath) == 0) {
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean contains (BackupInformation bkInfo) {
		if (this.backupInfos != null) {
			for (BackupInformation tempBkInfo : (ArrayList<BackupInformation>) this.backupInfos) {
				if (tempBkInfo.equals(bkInfo))
					return true;
			}
		}
		return false;
	}

	public boolean add (BackupInformation bkInfo) {
		if (!this.contains(bkInfo)) {
			// Recreated here because the public field may have been set to null from outside.
			if (this.backupInfos == null)
				this.backupInfos = new ArrayList();
			this.backupInfos.add(bkInfo);
			return true;
		} else
			return false;
	}
	
	public void remove (BackupInformation bkInfo) {
		this.backupInfos.remove(bkInfo);
	}
	
	public void clear () {
		this.backupInfos.clear();
	}
}
