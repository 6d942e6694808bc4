/*
 * Abstract table model that takes a JDBC result set and gets its column names and column count
 * from that set's metadata. Subclasses supply the rows and cell values through getResultSet(). If
 * the source is null, or reading its metadata fails, the metadata stays null, so the model reports
 * zero columns and null names.
 */
package com.fenvevo.anywhere;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

import javax.swing.table.AbstractTableModel;

/**
 * JAVA中显示表格中的表格数据模型基类,和JTABLE表格一起使用，由查询结果集提供列名和列数
 * JAVA数据库表格数据模型
 */
public abstract class UniverTableModel extends AbstractTableModel{
	private ResultSet rs=null;
	private ResultSetMetaData myMetaData=null;
	
	/**
	 * 构造函数
	 * @param rsSource 必须传进来查询结果集这样才能知道具体查询到的是什么并给对象赋值
	 */
	public UniverTableModel(ResultSet rsSource){
		
		if(rsSource==null){
			rs=null;
			myMetaData=null;
			return;
		}
		try{
			rs=rsSource;
			myMetaData = rsSource.getMetaData();
		}catch(Exception e){
			UniverOptionPane.printDebugMessage(e);
		}
	}
	
	
	/**
	 * 重写覆盖了TABLEMODEL中的方法，得到表格中指定列的表头
	 * @param column 列下标
	 * @return 列头
	 */
	public String getColumnName(int column){
		try{
			if(myMetaData==null) return null;
			// JDBC columns are numbered from 1 while table columns start at 0, so table column 0
			// maps to metadata column 1.
			return myMetaData.getColumnName(column + 1);
		}catch(Exception e){
			UniverOptionPane.printDebugMessage(e);
			return null;
		}
	}

	
	/**
	 * 得到前面的查询的结果集有多少列
	 * @return 结果集的列数
	 */	  
	public int getColumnCount(){
		int count;
		try{
			if(myMetaData==null) return 0;
			count=myMetaData.getColumnCount();
		}catch(Exception e){
			UniverOptionPane.printDebugMessage(e);
			count=0;
		}
		return count;
	}

	
	/**
	 * 读取查询到的结果集
	 * @return 结果集
	 */
	public ResultSet getResultSet(){
		return rs;
	}
}
