package com.fenvevo.pub;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

/**
* This class supports the saving and loading of INI file type information.
* The file may consist of sections which are in brackets, followed by key=value
* entries. Comment lines contain a semicolon (;) or pound (#) character in
* column 0, and are kept intact in the list. For duplicate names
* in a section, use the methods from the base class, IniFileSection.
*
*/
public class IniFile extends IniFileSection {
	/**
	 * Sections in file order, also stored among the inherited contents; lookups search only this
	 * list.
	 */
	ArrayList fileSections = new ArrayList();

	BufferedReader inputISR;
	BufferedReader inputFR;

	/**
	* Creates an emptyIniFile.
	*/
	public IniFile() {
		// The unnamed root holds the lines before the first header and, among them, the sections
		// themselves.
		super(null);
	}

	/**
	* Reads an INI file into a list of strings and sections.
	*
	* @param input InputStream associated with the file.
	*
	* @return Returns true if the file was read without errors, false otherwise.
	*/
	public boolean read(InputStream input) {
		inputISR = new BufferedReader(new InputStreamReader(input));

		return read(inputISR);
	}

	/**
	* Reads an INI file into a list of strings and sections.
	*
	* @param fileName File associated with the file.
	*
	* @return Returns true if the file was read without errors, false otherwise.
	*/
	public boolean read(String fileName) {
		boolean result = true;

		try {
			inputFR = new BufferedReader(new FileReader(fileName));

			result = read(inputFR);
		} catch (FileNotFoundException e) {
			result = false;
			e.printStackTrace();
		}

		return result;
	}

	/**
	* Reads an INI file into a list of strings and sections.
	*
	* @param input Reader associated with the file.
	*
	* @return Returns true if the file was read without errors, false otherwise.
	*/
	public boolean read(BufferedReader input) {
		boolean result = true;

		try {
			IniFileSection currentSection = this;
			String string;
			// Blank lines are counted rather than stored, and are written out only when a later
			// line shows where they belong; blank lines at end of file are dropped.
			int emptyLines = 0;

			while ((string = input.readLine()) != null) {
				string = string.trim();

				if (string.length() == 0) {
					emptyLines++;
				} else if ((string.charAt(0) == '[') && (string.charAt(string.length() - 1) == ']')) {
					// copy empty lines into previous section
					for (int i = 0; i < emptyLines; i++) {
						// Pending blank lines go to the root list, just ahead of the new section's
						// entry.
						add("");
					}

					emptyLines = 0;

					// Only the outer line is trimmed, so "[ db ]" names the section " db ".
					IniFileSection newSection = new IniFileSection(string.substring(1,
							string.length() - 1));

					currentSection = newSection;
					// Added both to contents, which fixes the write order, and to fileSections for
					// name lookup.
					add(newSection);
					fileSections.add(newSection);
				} else {
					// copy empty lines into current section
					for (int i = 0; i < emptyLines; i++) {
						currentSection.add("");
					}

					currentSection.add(string);
					emptyLines = 0;
				}
			}

			// Closes the reader even when it wraps a caller's stream.
			input.close();
		} catch (java.io.IOException e) {
			result = false;
			e.printStackTrace();
		}

		return result;
	}

	/**
	* Writes this INI file from a list of strings and sections.
	*
	* @param output OutputStream associated with the file.
	*/
	public void write(OutputStream output) {
		// Closing the PrintWriter in write also closes the given stream.
		write(new PrintWriter(output));
	}

	/**
	* Writes this INI file from a list of strings and sections.
	*
	* @param fileName File associated with the file.
	*
	* @return Returns true if the file could be opened for writing, false otherwise.
	*/
	public boolean write(String fileName) {
		try {
			write(new PrintWriter(new FileOutputStream(fileName)));
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	/**
	* Writes this INI file from a list of strings and sections.
	*
	* @param output PrintWriter associated with the file.
	*/
	public void write(PrintWriter output) {
		// Root entries are plain lines or sections; each section prints its own header and
		// entries.
		for (int i = 0; i < this.size(); i++) {
			Object obj = at(i);

			if (obj instanceof IniFileSection) {
				((IniFileSection) obj).save(output);
			} else {
				output.println(obj);
			}
		}

		output.close();
	}

	/**
	* Returns an IniFileSection previously created.
	*
	* @param section Name of the section to get.
	*/
	public IniFileSection getSection(String section) {
		// A missing section is created empty and appended at the end of the file.
		IniFileSection found = findSection(section);

		if (found == null) {
			found = new IniFileSection(section);
			add(found);
			fileSections.add(found);
		}

		return found;
	}

	/**
	 * The name must match exactly, case included; with duplicate headers the first one wins.
	 */
	private IniFileSection findSection(String section) {
		for (int i = 0; i < fileSections.size(); i++)
			if (fileSections.get(i).toString().equals(section))
				return (IniFileSection) fileSections.get(i);

		return null;
	}

	/**
	* Returns an HashMap of an IniFileSection previously created.
	*
	* @param section Name of the section to get.
	*/
	public HashMap getSectionByMap(String section) {
		// Splits at the first '=', so "a=b=c" maps a to "b=c". Values stay escaped, later
		// duplicate keys overwrite earlier ones, and a missing section gives an empty map.
		HashMap hashmap = new HashMap();
		IniFileSection found = findSection(section);

		if (found != null) {
			for (int i = 0; i < found.size(); i++) {
				String string = (String) found.at(i);

				// deal with comments
				if ((string.length() > 0) && ((string.charAt(0) != ';') && (string.charAt(0) != '#'))) {
					int index = string.indexOf('=');

					if (index != -1) {
						hashmap.put(string.substring(0, index), string.substring(index + 1));
					}
				}
			}
		}

		return hashmap;
	}

	/**
	* Gets the contents of an IniFileSection in a String array.
	*
	* @param section Name of the section to get.
	*
	* @return returns null if the section is not found, otherwise returns the contents.
	*/
	public String[] getSectionContents(String section) {
		// Returns null for a missing section, but an empty array for a section holding only
		// comments or blanks.
		IniFileSection found = findSection(section);
		String[] result = null;

		if (found == null) {
			return result;
		} else {
			ArrayList temp = new ArrayList();

			for (int i = 0; i < found.size(); i++) {
				String string = (String) found.at(i);
				// deal with comments
				if ((string.length() > 0) && ((string.charAt(0) != ';') && (string.charAt(0) != '#'))) {
					temp.add(string);
				}
			}

			result = (String[]) (temp.toArray(new String[temp.size()]));
		}

		return result;
	}

	/**
	* Doubles every backslash in a string.
	*
	* @param source The source string.
	*
	* @return Returns the processed string.
	*/
	public String toDoubleSlash(String source) {
		// For example C:\dir\f becomes C:\\dir\\f; a string without backslashes comes back
		// unchanged.
		int index;
		int oldIndex;
		String temp = "";

		if (source.length() > 0) {
			if (source.indexOf("\\") != -1) {
				oldIndex = 0;
				index = source.indexOf("\\");
				temp = source.substring(oldIndex, index);

				while (source.indexOf("\\", index) != -1) {
					oldIndex = index + 1;
					index = source.indexOf("\\", oldIndex);

					if (index == -1) {
						index = source.length();
					}

					temp = temp + '\\' + '\\' +
						source.substring(oldIndex, index);
				}
			} else {
				temp = source;
			}
		} else {
			temp = source;
		}

		return temp;
	}

}
