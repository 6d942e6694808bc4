package com.fenvevo.anywhere;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * 覆盖 DefaultTableCellRenderer 的实现,为单元格设置 ToolTipText
 */

public class UniverTCROne extends DefaultTableCellRenderer {
	
	/**
	 * A null cell gets no tooltip.
	 */
	public void setValue(Object o) {
		super.setValue(o);

		// 为Table增加鼠标提示信息

		String thisVal = o == null ? null : String.valueOf(o);
		this.setToolTipText(thisVal);
	}
}
