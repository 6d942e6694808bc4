// Stand-in for com.jidesoft.combobox.DateModel (a commercial JIDE Grids interface, not part of the
// open jide-oss package and served by no registry): the formats a DateComboBox shows its date in.
package com.jidesoft.combobox;

import java.text.DateFormat;

public interface DateModel {

	/** Format of the date field when the combo box has no format of its own. */
	DateFormat getDateFormat();

	void setDateFormat(DateFormat dateFormat);

	/** SimpleDateFormat pattern of the time editor in the popup. */
	String getTimeFormat();

	void setTimeFormat(String timeFormat);
}
