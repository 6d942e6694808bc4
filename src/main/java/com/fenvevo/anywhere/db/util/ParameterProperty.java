/*
 * Holds one parameter's template definition: its group name and group description, parameter name,
 * comment, default value, type, text bounds, and hide and restart flags, all through plain getters
 * and setters.
 */
package com.fenvevo.anywhere.db.util;

public class ParameterProperty {
	/**
	 * Group key in ConfFile, spelled as in getFuctionName and setFuctionName.
	 */
	private String fuctionName;
	private String functionDesc;
	private String name;
	private String comment;
	private String defVal;
	/**
	 * ParameterState.setValue compares this, ignoring case, with int, float, bool and string;
	 * other types skip validation.
	 */
	private String type;
	/**
	 * Bounds are kept as text: parsed as long for int types and as float for float types, and null
	 * means no bound.
	 */
	private String maxValue;
	private String minValue;
	private boolean Hide;
	private boolean restart;
	public String getComment() {
		return comment;
	}
	public String getDefVal() {
		return defVal;
	}
	public boolean isHide() {
		return Hide;
	}
	public String getMaxValue() {
		return maxValue;
	}
	public String getMinValue() {
		return minValue;
	}
	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getFuctionName() {
		return fuctionName;
	}
	public String getFunctionDesc() {
		return functionDesc;
	}
	public void setFunctionDesc(String functionDesc) {
		this.functionDesc = functionDesc;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setDefVal(String defVal) {
		this.defVal = defVal;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}
	
	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}
	public void setHide(boolean hide) {
		Hide = hide;
	}
	
	
	public void setFuctionName(String fuctionName) {
		this.fuctionName = fuctionName;
	}
	public boolean isRestart() {
		return restart;
	}
	public void setRestart(boolean restart) {
		this.restart = restart;
	}
	
}
