// Stand-in for com.jidesoft.combobox.DefaultDateModel (a commercial JIDE Grids class, not part of
// the open jide-oss package and served by no registry): holds the formats of a DateModel, by
// default the locale's date format and "HH:mm:ss".
package com.jidesoft.combobox;

import java.text.DateFormat;

public class DefaultDateModel implements DateModel {
	private DateFormat dateFormat = DateFormat.getDateInstance();
	private String timeFormat = "HH:mm:ss";

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(DateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}

	public String getTimeFormat() {
		return timeFormat;
	}

	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}
}
