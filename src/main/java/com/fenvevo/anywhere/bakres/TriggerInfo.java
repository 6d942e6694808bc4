/*
 * Holds a table name with caller-supplied parallel arrays of trigger names and comments, which
 * getProperties pairs into rows.
 */
package com.fenvevo.anywhere.bakres;

public class TriggerInfo {
	private int triggerCount;
	private String[] triggerNames;
	private String[] comments;
	private String tableName;

	public TriggerInfo(String tn, int counte) {
		this.tableName = tn;
		this.triggerCount = counte;
	}

	public void setTriggerNames(String[] tn) {
		this.triggerNames = tn;
	}
	public String[] getTriggerNames() {
		return triggerNames;
	}
	
	public void setComments(String[] comments) {
		this.comments = comments;
	}
	public String[] getComments() {
		return comments;
	}

	public void setCount(int count) {
		triggerCount = count;
	}

	/**
	 * The row count comes from triggerCount, set by the constructor or setCount, not from the
	 * arrays. Both arrays must therefore be set and at least that long first, or a
	 * NullPointerException or ArrayIndexOutOfBoundsException results; a count of zero gives an
	 * empty array.
	 */
	public String[][] getProperties() {
		String[][] properties = new String[triggerCount][2];
		for (int i = 0; i < triggerCount; i++) {
			properties[i][0] = triggerNames[i];
			properties[i][1] = comments[i];		
		}
		
		return properties;
	}

}
