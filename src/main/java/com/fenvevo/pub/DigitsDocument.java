/*
 * Backs a Swing text field whose cap defaults to 5; any cap of 0 or less also falls back to 5.
 */
package com.fenvevo.pub;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

// Accepts digits only, up to maxLength characters.
public class DigitsDocument extends PlainDocument{
	private int maxLength;
	
	public DigitsDocument(){
		maxLength=5;
	}
	
	public DigitsDocument(int maxLength){
		if(maxLength>0)
			this.maxLength=maxLength;
		else
			this.maxLength=5;
	}
	
	public void insertString(int offs, String str, AttributeSet a)
		throws BadLocationException{
		if(str==null)
			return;
		String strTemp="";
		boolean ifCanInsert=true;
		boolean ifAllDigits=true;
		char[] arrayCharTemp=str.toCharArray();
		// A string that fits is inserted whole only if every character is a digit.
		if(arrayCharTemp.length + getLength() <= maxLength)
		{
			for (int i=0;i<arrayCharTemp.length;i++)
			{
				 if(!Character.isDigit(arrayCharTemp[i]))
				 {
					 ifAllDigits=false;
					 break;
				 }
			}
			if(ifAllDigits)
				 strTemp=str;
		}
		else if(getLength()<maxLength)
		{
			// When the text would overflow, only the leading characters that fit are checked and
			// kept, and the extra trailing ones are ignored. With cap 5 and "123" present, pasting
			// "45x" inserts "45", while "4x9" inserts nothing because a non-digit in that leading
			// part cancels the whole insert.
			for (int i=0;i<maxLength-getLength();i++)
			{
				if(Character.isDigit(arrayCharTemp[i]))
					strTemp = strTemp + arrayCharTemp[i];
				else
				{
					ifAllDigits=false;
					break;
				}
			}
		}
		else
			ifCanInsert = false;
		if(ifCanInsert&&ifAllDigits)
			super.insertString(offs, strTemp, a);
	}
}
