/*
 * Swing table model that shows a list of AuditConfig rows in three columns: statement, mode and
 * on/off. initTable installs a model with no content and builds the columns by hand, giving the
 * mode column a combo-box editor. repaintTable later swaps in a list through setContent. Edits
 * write straight into the AuditConfig objects of the held list, and getContent returns that same
 * list, so the edited rows can go to AuditConfig.from_AuditConfig_to_V_SYS_USRAUDCONF.
 */
package com.fenvevo.anywhere;

import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * 用户审计设置，对象审计设置的表格模型
 * 表格有3列
 */
public class AuditConfigTableModel extends AbstractTableModel
{
	private String[] ColumnName = null;
	private int[]    ColumnWidth = null;
	/**
	 * Held by reference and not copied, so cell edits change the caller's AuditConfig objects.
	 */
	private ArrayList alContent = null;

	public AuditConfigTableModel(String[] column_name, int[] column_width, ArrayList content)
	{
		ColumnName = column_name;
		ColumnWidth = column_width;
		alContent = content;
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		AuditConfig sts = (AuditConfig)alContent.get(rowIndex);
		if (columnIndex == 0){
			return sts.get_stmt();
		}else if(columnIndex == 1){
			return sts.get_mode();
		}else if(columnIndex == 2){
			// "yes" in any case gives a ticked box; any other value gives an unticked one.
			if(sts.get_ison().equalsIgnoreCase("yes"))
				return new Boolean(true);
			else
				return new Boolean(false);
		}else
			return null;
	}

	public void setValueAt(Object value, int rowIndex, int columnIndex)
	{
		AuditConfig sts = (AuditConfig)alContent.get(rowIndex);
		if (columnIndex == 0){
			sts.set_stmt((String)value);
		}else if(columnIndex == 1){
			sts.set_mode((String)value);
		}else if(columnIndex == 2){
			// The value arrives as a Boolean because getColumnClass reports Boolean for this
			// column.
			if(((Boolean)value).booleanValue() == true)
				sts.set_ison("yes");
			else
				sts.set_ison("no");
		}else
			return;
	}

	public int getRowCount()
	{
		// Null content, as left by initTable, shows zero rows.
		if (alContent == null)
			return 0;
		return alContent.size();
	}

	public int getColumnCount()
	{
		return 3;
	}

	public String getColumnName(int column)
	{
		if (ColumnName == null)
			return null;
		return (ColumnName[column]);
	}
	
	public Class getColumnClass(int c){
		if(c == 0){//SQL语句
			return String.class;
		}else if(c == 1){//审计模式
			return String.class;
		}else if(c == 2){//审计开启与否
			return Boolean.class;
		}else
			return null;
	}

	public boolean isCellEditable(int rowIndex, int columnIndex){
		if (columnIndex == 0){
			// The statement name is read-only; only the mode and the on/off flag can be edited.
			return false;
		}else if(columnIndex == 1){
			return true;
		}else if(columnIndex == 2){
			return true;
		}else
			return false;
	}

	public void setTitle(String[] column_name, int[] column_width)
	{
		ColumnName = column_name;
		ColumnWidth = column_width;
	}

	public void setContent(ArrayList content)
	{
		alContent = content;
		fireTableDataChanged();
	}

	public ArrayList getContent()
	{
		return alContent;
	}

	public static void initTable(JTable table, String [] title, int [] width)
	{
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRowSelectionAllowed(true);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Turned off so that setModel does not rebuild default columns over the hand-built ones
		// below.
		table.setAutoCreateColumnsFromModel( false );
		table.setShowGrid(true);
		table.setRowHeight(20);

		AuditConfigTableModel usertablemodel = new AuditConfigTableModel(title, width, null);
		table.setModel(usertablemodel);
		
		// width needs at least three entries.
		for( int k = 0; k < usertablemodel.getColumnCount(); k++ ){
			TableColumn column = null;
			
			DefaultCellEditor defaultcelleditor = null;
			switch(k){
			case 1:
				// The chosen text becomes the row's mode, and it maps back to "s" or "f" only if
				// it equals the ANYWHERE_AUDITCONFIG_MODE_STRING_ texts.
				defaultcelleditor = new DefaultCellEditor(new JComboBox(new String []{UniverLanguage.getStringInAnywhere("ANYWHERE_AUDITCONFIGTABLEMODEL_TABLE_COLUMN_1"),UniverLanguage.getStringInAnywhere("ANYWHERE_AUDITCONFIGTABLEMODEL_TABLE_COLUMN_2"),UniverLanguage.getStringInAnywhere("ANYWHERE_AUDITCONFIGTABLEMODEL_TABLE_COLUMN_3")}));
				break;
			default:
				break;
			}
				
			// A null header lets JTable.addColumn fill it from getColumnName, that is, from title;
			// a null editor on columns 0 and 2 falls back to the default editor for the column
			// class.
			column = new TableColumn(k, width[k],
					null, defaultcelleditor);
			table.addColumn(column);
		}
	}
	
	public static void repaintTable(JTable table, ArrayList content)
	{
		((AuditConfigTableModel)table.getModel()).setContent(content);
		table.repaint();
	}
}
