package com.fenvevo.anywhere;

import java.sql.ResultSet;

/**
 * JAVA中显示表格中的表格数据模型,和JTABLE表格一起使用，以游标滚动形式显示查询到的数据
 * JAVA数据库滚动表格数据模型
 */
public class UniverTableModelScroll extends UniverTableModel{

	/**
	 * 构造函数
	 * @param rsSource 必须传进来查询结果集这样才能知道具体查询到的是什么并给对象赋值
	 */
	public UniverTableModelScroll(ResultSet rsSource){
		super(rsSource);
	}

	
	/**
	 * 重写覆盖了TABLEMODEL中的方法，直接在此实现它,得到查询结果集里面行和列的值,
	 * 从结果集第一行第一列为1，表格从第一行第一列为0开始,
	 * @param rowIndex 行下标
	 * @param columnIndex 列下标
	 * @return 指定某行列对应的单元格的值
	 */
	public Object getValueAt(int rowIndex, int columnIndex){
		try{
			ResultSet rs = getResultSet();
			if(rs==null) return null;
			// Every cell read moves the cursor, so the result set must be scrollable. Table row 0
			// is result row 1.
			rs.absolute(rowIndex+1);
			return rs.getObject(columnIndex+1);
		}catch(Exception e){
			UniverOptionPane.printDebugMessage(e);
			return null;
		}
	}
	
	
	/**
	 * 重写覆盖了TABLEMODEL中的方法，直接在此实现它,修改查询结果集里面对应行和列的值,
	 * 从结果集第一行第一列为1，表格从第一行第一列为0开始,
	 * @param aValue 要修改的值
	 * @param rowIndex 行下标
	 * @param columnIndex 列下标
	 */  	
	public void setValueAt(Object aValue,int rowIndex,int columnIndex){
		try{
			ResultSet rs = getResultSet();
			if(rs==null) return;
			rs.absolute(rowIndex+1);
			// This changes only the value in the result set's current row. It reaches the database
			// only through updateRow, and the result set must be updatable.
			rs.updateObject(columnIndex+1,aValue);
		}catch(Exception e){
			UniverOptionPane.printDebugMessage(e);
		}
	}


	/**
	 * 重写覆盖TABLEMODEL中的方法，得到查询的结果集个数,
	 * 注意结果集必须是可滚动的TYPE_SCROLL_INSENSITIVE或TYPE_SCROLL_SENSITIVE类型
	 * @return 结果集的个数
	 */  
	public int getRowCount(){
		try{
			ResultSet rs = getResultSet();
			if(rs==null) return 0;
			// last() leaves the cursor on the final row, whose 1-based number equals the row
			// count. getRow gives 0 when the set is empty.
			rs.last();
			return rs.getRow();
		}catch(Exception e){
			UniverOptionPane.printDebugMessage(e);
			return 0;
		}
	}
}
