package com.fenvevo.pub;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is the representation of INI file data.
* A section consists of a list of strings.
*
 */
public class IniFileSection {
	/**
	 * Raw lines in file order: key=value pairs, comments and blanks. In the root of an IniFile,
	 * sections also sit here.
	 */
	ArrayList	contents = new ArrayList();
	String		name;

	/**
	* Creates an emptyIniFileSection.
	*
	 * @param name Name of the file section, may be null.
	*/
	IniFileSection(String name) {
		this.name = name;
	}

	/**
	 * Reverse lookup: returns the key of the first entry whose raw, unescaped value equals str.
	 * Entries with an empty value are skipped.
	 */
	public   String getAttribute(String str)
	{
		int index;

		for (int i=0; i<this.size(); i++)
		{
			String string = (String)this.at(i);
			index = string.indexOf('=');
			if ( (index != -1) &&
			   (index != (string.length()-1) ) &&
			   (string.substring(index+1).equals(str)) )
				return string.substring(0,index);
		}

		return null;
	}

	 public ArrayList getContents()
	 {
		 return contents;
	 }

	 public  void setContents(ArrayList list)
	 {
		 contents = list;
	 }
	/**
	 * Returns the name of this section.
	*/
	public  String getName() {
		return name;
	}

	/**
	 * Returns the value in the name/value pair that matches the given key, returns null otherwise.
	 *
	 * @param key String to match.
	*/
	  public String getValue(String key) {
		int index;

		for (int i = 0; i < size(); i++) {
			String string = (String) at(i);
			index = string.indexOf('=');

			if ((index != -1)) {
				if (string.substring(0, index).equals(key)) {
					return processUnicode(processNewline(string.substring(index + 1)));
				}
			}
		}

		return null;
	}

	/**
	* Converts a character to a hex string escape sequence.
	*
	* @param unicodeChar The character to convert.
	*
	* @return The escape sequence.
	*/
	public static String toHex(char unicodeChar) {
		// Pads to four digits, so 'A' gives "41" padded to "0041", after a backslash and u.
		String result = "0000" + Integer.toHexString(unicodeChar);
		result = "\\u" + result.substring(result.length() - 4);

		return result;
	}

	/**
	* Processes Unicode characters.
	*
	* @param input The string to process.
	*
	* @return Returns a string with the \\uXXXX escape sequences converted to characters.
	*/
	public String processUnicode(String input) {
		char nextChar;
		char[] nextCharArray = new char[4];
		String hexChars = "0123456789abcdefABCDEF";
		String resultStr = "";

		for (int i = 0; i < input.length(); i++) {
			nextChar = input.charAt(i);

			// i + 5 must be inside the string so that all four hex digits exist.
			if ((nextChar == '\\') && (i < (input.length() - 5))) {
				nextChar = input.charAt(i + 1);

				if (nextChar == 'u') {
					System.arraycopy(input.toCharArray(), i + 2, nextCharArray, 0, 4);
					boolean valid = true;

					for (int j = 0; j < nextCharArray.length; j++) {
						if (hexChars.indexOf(nextCharArray[j]) == -1) {
							// not a valid hex digit
							valid = false;

							break;
						}
					}

					if (valid) {
						nextChar = (char) Integer.parseInt(new String(nextCharArray), 16);
						// Skips the u and the four digits; the loop increment steps past the last
						// one.
						i += 5;
					} else {
						// not an escape: keep the backslash, the u follows as the next character
						nextChar = '\\';
					}
				} else {
					// single slash, ignore
					nextChar = '\\';
				}
			}

			resultStr = resultStr + nextChar;
		}

		return resultStr;
	}

	/**
	* Returns the String value of this name.
	*/
	public  String toString() {
		return name;
	}

	/**
	* Sets the name/value pair for this section.
	*
	* @param key String, must not conain a = (equal sign).
	* @param value String, may contain an =
	*
	*/
	public void set(String	key, String	value) {
		// An existing key is replaced in place, keeping its position. Otherwise the pair is
		// appended.
		String	newstring = key + '=' + value;

		for (int i = 0; i < size(); i++) {
			String string = (String) at(i);
			int index = string.indexOf('=');

			if ((index != -1)) {
				if (string.substring(0, index).equals(key)) {
					// replace with new string
					put(i, newstring);
					return;
				}
			}
		}

		add(newstring);
	}

	/**
	* Insert the name/value pair for this section.
	*
	* @param index Absolute position of the entry in this list.
	* @param key String, must not conain a = (equal sign).
	* @param value String, may contain an =
	*
	*/
	public void set(int	index, String	key, String	value) {
		// Inserts at the absolute index without checking for an existing key, so duplicates can
		// result.
		String newstring = key + '=' + value;
		insert(index, newstring);
	}

	public String[] getValues() {
		int i;

		// The array has one slot per entry; entries without '=' leave null at their index, so
		// positions line up with at(i).
		String[] stringArray = new String[size()];

		for (i = 0; i < size(); i++) {
			String	string = (String) at(i);
			int index = string.indexOf('=');

			if (index != -1) {
				stringArray[i] = processUnicode(processNewline(string.substring(index + 1)));
			}
		}
		return stringArray;
	}

	/**
	 * Returns a hashmap containing all the name/value pairs from this section.
	*/
	public HashMap getValuesHash() {
		// Later duplicate keys overwrite earlier ones. Values are decoded as in getValue.
		HashMap hashmap = new HashMap();

		for (int i = 0; i < size(); i++) {
			String	string = (String) at(i);
			int index = string.indexOf('=');

			if (index != -1) {
				hashmap.put(string.substring(0, index),
					processUnicode(processNewline(string.substring(index + 1))));
			}
		}
		return hashmap;
	}

	/**
	* Processes newline characters.
	*
	* @param input The string to process.
	*
	* @return Returns a string with the newline escape sequence \n converted to newline character.
	*/
	public String processNewline(String input) {
		// Each two-character backslash-n sequence becomes a real newline; the text between them is
		// copied as it is.
		int index = input.indexOf("\\n");
		int oldIndex = 0;
		String resultStr = "";

		while (index != -1) {
			resultStr = resultStr + input.substring(oldIndex, index) + '\n';
			oldIndex = index + 2;
			index = input.indexOf("\\n", oldIndex);
		}

		if (oldIndex <= input.length()) {
			resultStr = resultStr + input.substring(oldIndex);
		}

		return resultStr;
	}

	/**
	* Saves this section's contents.
	*
	* @param output PrintStream associated with the file.
	*
	* @return nothing
	*/
	public void save(PrintStream output) {
		int i;

		// A null name prints as "[null]".
		output.println('[' + name + ']');

		for (i = 0;i < size();i++) {
			output.println((String) at(i));
		}
	}

	/**
	* Saves this section's contents.
	*
	* @param output PrintWriter associated with the file.
	*
	* @return nothing
	*/
	public void save(PrintWriter output) {
		int i;
		output.println('[' + name + ']');

		for (i = 0;i < size();i++) {
			output.println((String) at(i));
		}
	}

	/**
	* Returns true if this container empty.
	*/
	public boolean isEmpty()
	{
		return contents.isEmpty() ;
	}

	/**
	* Returns the number of components in this list.
	*/
	public int size(){
		return contents.size();
	}

	/**
	* Returns the component at the specified index.
	*
	* @param index The index for the item.
	 *
	 * @exception    IndexOutOfBoundsException If an invalid index was given.
	*/
	public synchronized Object at(int index) {
		return contents.get(index);
	} // at

	/**
	* Sets the component at the specified index of this
	* list to be the specified object. The previous component at that
	* position is discarded.
	*
	* <p>The index must be a value greater than or equal to <code>0</code>
	* and less than the current size of the list.
	*
	* @param obj What the component is to be set to.
	* @param index The specified index.
	*
	* @exception IndexOutOfBoundsException If an invalid index was given.
	*/
	public void put(int index, Object obj) {
		contents.set(index, obj);
	}

	/**
	 * Removes all components from this list and sets its size to zero.
	 */
	public void clear() {
		contents.clear();
	} // clear

	/**
	* Removes an item given an index.
	*
	* @param index The zero based index of the item to remove.
	*/
	 public Object remove(int index) {
		 return contents.remove(index);
	 }

	/**
	* Adds a component to this list.
	 *
	* @param obj Reference to component being added to the list.
	*/
	public void add(Object obj) {
	  contents.add(obj)  ;
	} // add

	/**
	* Adds a component at a specific position in the list.
	*
	* @param index The index of the element before which the component is added.
	* @param obj Reference to component being added to the list.
	*
	*/
	public void insert(int	index, Object obj) {
	  contents.add(index, obj);
	} // insert

	/**
	 * Returns the index of the first occurrence of the argument in this
	 * list.
	 *
	 * @param elem an object.
	 *
	 * @return  the index of the first occurrence of the argument in this
	 *          list; returns <code>-1</code> if the object is not found.
	 */
	public int indexOf(Object elem) {
		return contents.indexOf(elem);
	}

	/**
	 * Tests if the specified object is a component in this list.
	 *
	 * @param      elem   an object.
	 *
	 * @return     <code>true</code> if the specified object is the same as a
	 *             component in this list, as determined by the
	 *             <tt>equals</tt>  method; <code>false</code> otherwise.
	 */
	public boolean contains(Object elem) {
		return contents.contains(elem);
	}

}
