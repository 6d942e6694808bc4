/*
 * Limits a Swing text document to at most 64 characters, or to a smaller cap given to the
 * constructor. A string that fits is inserted whole, an overlong one is cut to the room left, and
 * an insert into a full document is dropped.
 */
package com.fenvevo.pub;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class CharDocument extends PlainDocument{
	private int maxLength;
	
	public CharDocument(){
		maxLength=64;
	}
	
	public CharDocument(int maxLength){
		if(maxLength<=64)
			this.maxLength=maxLength;
		else
			this.maxLength=64;
	}

	public void insertString(int offs, String str, AttributeSet a)
		throws BadLocationException{
		if(str==null)
			return;
			      
		String strTemp="";
		boolean ifCanInsert=true;
		char[] arrayCharTemp=str.toCharArray();
		// With maxLength 64 and 60 characters present, inserting "abcdef" keeps only its first 4
		// characters, "abcd", whatever offs is.
		if(arrayCharTemp.length+getLength()<=maxLength)
			strTemp=str;
		else if(getLength()<maxLength)
			for(int i=0;i<maxLength-getLength();i++)
				strTemp=strTemp+arrayCharTemp[i];
		else
			ifCanInsert=false;
		if(ifCanInsert)
			super.insertString(offs,strTemp,a);
	}
}
