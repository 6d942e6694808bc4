/*
 * Reads every row of the query result into memory when it is built, storing each row as an Object
 * array sized to the parent's column count. After that, cells are read and written in this list
 * without going back to the result set.
 */
package com.fenvevo.anywhere;

import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * JAVA中显示查询后表格中的数据模型,和JTABLE表格一起使用，构造时把查询的数据全部读入缓存
 * JAVA数据库缓冲表格数据模型
 */
public class UniverTableModelCache extends UniverTableModel{
	private ArrayList alCache=null;
	
	/**
	 * 构造函数
	 * @param rsSource 必须传进来查询结果集这样才能知道具体查询到的是什么并给对象赋值
	 */
	public UniverTableModelCache(ResultSet rsSource){
		super(rsSource);
		int columnCount=getColumnCount();
		
		// With zero columns, which happens when the source is null or its metadata failed, no
		// cache list is created.
		if(columnCount<=0) return;
		ResultSet rsCache=getResultSet();
		if(rsCache==null) return;
		try{
			
			alCache = new ArrayList();

			while(rsCache.next()){
				Object[] tempCache = new Object[columnCount];

				for (int i = 0; i < tempCache.length; i++) {
					// Result set columns start at 1, so array slot i holds column i+1. A read
					// error ends the loop and keeps the rows already added.
					tempCache[i] = rsCache.getObject(i + 1);
				}
				alCache.add(tempCache);
			}
		}catch(Exception e){
			UniverOptionPane.printDebugMessage(e);
		}
	}

	
	/**
	 * 重写覆盖了TABLEMODEL中的方法，得到相应的单元格的值
	 * 表格的JTABLE下标0开始
	 * @param rowIndex 行下标
	 * @param columnIndex 列下标
	 * @return 指定某行列对应的单元格的值
	 */
	public Object getValueAt(int rowIndex,int columnIndex){
		if(LoginConnection.ALIsValid(alCache)==false) return null;
		// A row index at or beyond the cached size returns null instead of reading outside the
		// list.
		if(rowIndex<alCache.size()){
			Object[] tempCache = (Object[]) alCache.get(rowIndex);
			return tempCache[columnIndex];
		}
		return null;
	}
	
	
	/**
	 * 重写覆盖了TABLEMODEL中的方法，修改相应的单元格的值
	 * @param aValue 要修改的值
	 * @param rowIndex 行下标
	 * @param columnIndex 列下标
	 */  
	public void setValueAt(final Object aValue, int rowIndex, int columnIndex)	{
		final Object[] tempCache = (Object[]) alCache.get(rowIndex);
		tempCache[columnIndex] = aValue;
	}
	
	
	/**
	 * 重写覆盖TABLEMODEL中的方法，得到查询的结果集个数
	 * @return 结果集的个数
	 */  
	public int getRowCount(){
		if(LoginConnection.ALIsValid(alCache)==false) return 0;			//0表示表格清空
		return alCache.size();
	}
}
