package com.fenvevo.anywhere;

import com.borland.dbswing.JdbTable;

import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * 表格数据模型，只适用于那种一列只放一个相同类型值的混合表，即每列都只放一种相同类型的数据。
 * 适用于所有的控件放在表格中，即混合表。
 * 比如第一列放LABLE文字类型值，第二列放TEXT文字类型值，第3列放勾选框Y/N类型值，第4列放COMBOX选择框的值+文字，第5列放按钮的文字，第6列放COMBOX选择框的值
 */
public class UniverTMOne extends AbstractTableModel{
	
	/**表格中每列的标题*/
	private String ColumnName[]=null;
	/**每列的宽度*/
	private int ColumnWidth[]=null;
	/**每列是否可编辑*/
	private boolean ColumnEditable[]=null;
	/**每列的类型*/
	private Class ColumnClass[]=null;
	/**表格的内容集合容器*/
	private ArrayList alContent=new ArrayList();
	
	/**最后操作的行号*/
	public int current=-1;
	
	
	/**
	 * 构造函数
	 * @param ColumnName 设置表格中每列的标题
	 * @param ColumnWidth 设置每列的宽度
	 * @param ColumnEditable 设置每列是否可编辑
	 * @param ColumnClass 设置每列的类型
	 */
	public UniverTMOne(String[] ColumnName,int[] ColumnWidth,boolean[] ColumnEditable,Class[] ColumnClass){
		// The arrays are kept by reference, not copied. The column count comes from ColumnWidth
		// alone, so the other three arrays need at least as many entries.
		this.ColumnName=ColumnName;
		this.ColumnWidth=ColumnWidth;
		this.ColumnEditable=ColumnEditable;
		this.ColumnClass=ColumnClass;
	}
	
	
	/**
	 * 添加一行记录，<b>应通知表格模型更新</b>
	 * @param alRow 存放该行的数据
	 */
	public void Ad(ArrayList alRow){
		// The row is stored as given. getValueAt and setValueAt cast every row to ArrayList, so
		// each row must be an ArrayList with one entry per column. The new row becomes current,
		// and no table event is fired here.
		alContent.add(alRow);
		current=alContent.size()-1;
	}
	

	/**
	 * 删除指定行的一行。<b>应通知表格模型更新</b>
	 * @param row 要删除的那一行
	 */
	public void De(int row){
		// alContent is null only after setContent(null). In that case every mutator does nothing
		// except reset current to -1.
		if(alContent==null){current=-1;return;}
		int count=alContent.size();
		// An out-of-range row leaves the list untouched but still resets current to -1.
		if(row<0 || row>count-1){current=-1;return;}
		
		alContent.remove(row);
		count--;
		// current moves to the row that now sits at the deleted position, or to the new last row
		// if the last row was deleted. With 3 rows: deleting 2 gives current 1, deleting 0 gives
		// current 0, and deleting the only row gives -1.
		if(count==0){current=-1;return;}
		else if(row==count) current=row-1;
		else current=row;
	}
	
	
	/**
	 * 删除所有行的。<b>应通知表格模型更新</b>
	 */
	public void clear(){
		if(alContent==null){current=-1;return;}
		alContent.clear();
		current=-1;
	}
	
	
	/**
	 * 上移指定的一行记录。<b>应通知表格模型更新</b>
	 * @param row 指定行
	 */
	public void Up(int row){
		if(alContent==null){current=-1;return;}
		int count=alContent.size();
		// Row 0 has nothing above it, so the valid range is 1..count-1.
		if(row<1 || row>count-1){current=-1;return;}
		
		// Only the two row references are swapped, and current follows the moved row.
		Object downValue=alContent.get(row);
		Object upValue=alContent.get(row-1);
		alContent.set(row,upValue);
		alContent.set(row-1,downValue);
		
		current=row-1;
	}
	
	/**
	 * 下移指定的一行记录。<b>应通知表格模型更新</b>
	 * @param row 指定行
	 */
	public void Dn(int row){
		if(alContent==null){current=-1;return;}
		int count=alContent.size();
		// The last row has nothing below it, so the valid range is 0..count-2.
		if(row<0 || row>count-2){current=-1;return;}

		Object upValue=alContent.get(row);
		Object downValue=alContent.get(row+1);
		alContent.set(row,downValue);
		alContent.set(row+1,upValue);
		
		current=row+1;
	}
	
	
	/**
	 * 获取指定位置的值。
	 * @param rowIndex 获取值的行号
	 * @param columnIndex 获取值的列号
	 * @return 该位置的值，可以为null。
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		if(alContent==null||alContent.size()<=0) return null;
		// An out-of-range row returns null instead of throwing. columnIndex is passed straight to
		// the row list.
		if(rowIndex<0 || rowIndex>alContent.size()-1) return null;
		
		return ((ArrayList)alContent.get(rowIndex)).get(columnIndex);
	}
	
	
	/**
	 * 为指定的位置赋值。<b>应通知表格模型更新</b>
	 * @param value 要赋的值
	 * @param rowIndex 表格的行号
	 * @param columnIndex 表格的列号
	 */
	public void setValueAt(Object value,int rowIndex,int columnIndex) {
		((ArrayList)alContent.get(rowIndex)).set(columnIndex,value);
	}
	
	
	/**
	 * 获取总行数。
	 * @return 总行数
	 */
	public int getRowCount() {
		if(alContent==null||alContent.size()<=0) return 0;
		return alContent.size();
	}
	
	
	/**
	 * 获取总列数。
	 * @return 总列数
	 */
	public int getColumnCount() {
		if(ColumnWidth==null) return 0;
		return ColumnWidth.length;
	}

	
	/**
	 * 获取标题。
	 * @param c 带获取标题的列号
	 * @return 标题
	 */
	public String getColumnName(int c) {
		if(ColumnName==null) return null;
		return ColumnName[c];
	}
	
	
	/**
	 * 获取该列的类型。
	 * @param c 与获取类型的列号
	 * @return 该列的类型，如String.class
	 */
	public Class getColumnClass(int c) {
		if(ColumnClass==null) return String.class;
		return ColumnClass[c];
	}
	
	
	/**
	 * 该列是否可编辑
	 * @param rowIndex 行号
	 * @param columnIndex 列号
	 * @return true表示该列可编辑，否则不可编辑
	 */
	public boolean isCellEditable(int rowIndex,int columnIndex) {
		if(ColumnEditable==null) return false;
		return ColumnEditable[columnIndex];
	}
	
	
	/**
	 * 重新设置表格的标题等。
	 * @param ColumnName 设置表格中每列的标题
	 * @param ColumnWidth 设置每列的宽度
	 * @param ColumnEditable 设置每列是否可编辑
	 * @param ColumnClass 设置每列的类型
	 */
	public void setTitle(String[] ColumnName,int[] ColumnWidth,boolean[] ColumnEditable,Class[] ColumnClass){
		this.ColumnName=ColumnName;
		this.ColumnWidth=ColumnWidth;
		this.ColumnEditable=ColumnEditable;
		this.ColumnClass=ColumnClass;
	}
	

	/**
	 * 给表格重新设置内容。<b>应通知表格模型更新</b>
	 * @param alContent 给表格赋的内容
	 * 说明：若表格正处于编辑状态，应先用UniverTMOne.stopEditing(table/jdbTable)终止编辑状态，
	 * 再赋新的内容进去。
	 */
	public void setContent(ArrayList alContent) {
		// The list is shared by reference. current is not reset, so it can point past the new
		// content.
		this.alContent=alContent;
	}
	
	
	/**
	 * 获取表格的内容。
	 * @return 要获取的整个表格的内容
	 */
	public ArrayList getContent(){
		return this.alContent;
	}
	
	
	/**
	 * JTABLE表格的初始化。由于重写了表格模型对象 ，那么表格对象也必须重新设置以便能按要求显示。
	 * @param table 要初始化的表格对象
	 * @param ColumnName 表格中每列的标题
	 * @param ColumnWidth 设置每列的宽度
	 * @param ColumnEditable 设置每列是否可编辑
	 * @param ColumnClass 设置每列的类型
	 * @param tcrs 每列的渲染器数组
	 * @param tces 每列的编辑器数组
	 */
	public static void initTable(JTable table,String[] ColumnName,int[] ColumnWidth,boolean[] ColumnEditable
			,Class[] ColumnClass,TableCellRenderer tcrs[],TableCellEditor tces[]){
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);	//表格选择方式，单选
		table.setDragEnabled(false);										//禁止拖放
		table.setRowSelectionAllowed(true);				//整行选择
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);		//关闭列宽自动调整
		// This must be off before setModel. Otherwise setModel builds default columns and the loop
		// below adds a second set.
		table.setAutoCreateColumnsFromModel(false);							//表格不用自动生成列，表格已重写好
		table.setShowGrid(true);													//显示表格线
				
		table.setRowHeight(20);
			
		// Each call creates a fresh model, so content held by the table's previous model is not
		// carried over.
		UniverTMOne tableModel=new UniverTMOne(ColumnName,ColumnWidth,ColumnEditable,ColumnClass);
		table.setModel(tableModel);

		// tcrs and tces need at least getColumnCount() entries. A null entry makes the table fall
		// back to its default renderer or editor for that column's class. Model index i binds view
		// column i to model column i.
		for(int i=0;i<tableModel.getColumnCount();i++){
			TableColumn tc=new TableColumn(i,ColumnWidth[i],tcrs[i],tces[i]);
			table.addColumn(tc);			
		}
	}
	

	/**
	 * JDBTABLE表格的初始化。由于重写了表格模型对象 ，那么表格对象也必须重新设置以便能按要求显示。
	 * @param jdbTable 要初始化的表格对象
	 * @param ColumnName 表格中每列的标题
	 * @param ColumnWidth 设置每列的宽度
	 * @param ColumnEditable 设置每列是否可编辑
	 * @param ColumnClass 设置每列的类型
	 * @param tcrs 每列的渲染器数组
	 * @param tces 每列的编辑器数组
	 */
	public static void initTable(JdbTable jdbTable,String[] ColumnName,int[] ColumnWidth,boolean[] ColumnEditable
			,Class[] ColumnClass,TableCellRenderer tcrs[],TableCellEditor tces[])	{
		jdbTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);	//表格选择方式，单选
		jdbTable.setDragEnabled(false);										//禁止拖放
		jdbTable.setRowSelectionAllowed(true);				//整行选择
		jdbTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);		//关闭列宽自动调整
		jdbTable.setAutoCreateColumnsFromModel(false);							//表格不用自动生成列，表格已重写好
		jdbTable.setShowGrid(true);													//显示表格线
				
		jdbTable.setRowHeight(20);
			
		UniverTMOne tableModel=new UniverTMOne(ColumnName,ColumnWidth,ColumnEditable,ColumnClass);
		jdbTable.setModel(tableModel);

		for(int i=0;i<tableModel.getColumnCount();i++){
			TableColumn tc=new TableColumn(i,ColumnWidth[i],tcrs[i],tces[i]);
			jdbTable.addColumn(tc);			
		}
		
	}
	
	
	/**
	 * 重新设置表格的内容。
	 * @param table 要设置的表格
	 * @param alContent 要设置的内容
	 */
	public static void repaintTable(JTable table,ArrayList alContent) {
		((UniverTMOne)table.getModel()).setContent(alContent);
		// The data-changed event makes the table take the new row count and drop its old selection.
		((UniverTMOne)table.getModel()).fireTableDataChanged();
		table.repaint();
	}
	
	
	/**
	 * 重新设置表格的内容。
	 * @param jdbTable 要设置的表格
	 * @param alContent 要设置的内容
	 */
	public static void repaintTable(JdbTable jdbTable,ArrayList alContent) {
		((UniverTMOne)jdbTable.getModel()).setContent(alContent);
		((UniverTMOne)jdbTable.getModel()).fireTableDataChanged();
		jdbTable.repaint();
	}
	
	
	/**
	 * 重新刷新表格。用于表格在某些时候有数据没有显示完整，但想显示完整时调用此方法就可解决。
	 * @param table 要设置的表格
	 */
	public static void repaintTable(JTable table) {
		table.selectAll();
		// The event spans rows 0 to Integer.MAX_VALUE and all columns, so the table treats every
		// cell as changed.
		table.tableChanged(new TableModelEvent(table.getModel()));
		table.repaint();
	}
	
	
	/**
	 * 重新刷新表格。用于表格在某些时候有数据没有显示完整，但想显示完整时调用此方法就可解决。
	 * @param jdbTable jDBTABLE表格
	 */
	public static void repaintTable(JdbTable jdbTable) {
		jdbTable.selectAll();
		jdbTable.tableChanged(new TableModelEvent(jdbTable.getModel()));
		jdbTable.repaint();
	}
	
	
	/**
	 * 停止再编辑状态。
	 * @param table 要停止的表格对象
	 */
	public static void stopEditing(JTable table){
		//只有表格处于编辑状态（编辑行和编辑列都不为-1）时才停止编辑
		int editingRow=table.getEditingRow();
		int editingColumn=table.getEditingColumn();
		if(editingRow==-1 || editingColumn==-1) return;
		TableCellEditor tce=table.getCellEditor(editingRow,editingColumn);
		// stopCellEditing commits the editor value through setValueAt. If the editor rejects the
		// value it returns false and stays active; that result is not checked here.
		tce.stopCellEditing();
	}
	
	
	/**
	 * 停止再编辑状态。
	 * @param jdbTable 要停止的jdb表格对象
	 */
	public static void stopEditing(JdbTable jdbTable){
		//只有表格处于编辑状态（编辑行和编辑列都不为-1）时才停止编辑
		int editingRow=jdbTable.getEditingRow();
		int editingColumn=jdbTable.getEditingColumn();
		if(editingRow==-1 || editingColumn==-1) return;
		TableCellEditor tce=jdbTable.getCellEditor(editingRow,editingColumn);
		tce.stopCellEditing();
	}
}
