/*
 * Reads the OS name, working directory, file separator and language properties once, when the
 * class loads, and turns them into boolean flags. main prints all of them to standard error.
 */
package com.fenvevo.pub;

public class OsInfo
{
	public static final String currentOS = System.getProperty("os.name").toLowerCase();
	public static final String currentDir = System.getProperty("user.dir");
	public static final String slash = System.getProperty("file.separator");
	public static final String currentLanguage = System.getProperty("user.language").toLowerCase();

	static
	{
		// Only the first word of the lowercased OS name is compared, so "windows 10" sets
		// isWindows. The Mac check instead takes the first three characters, which matches "mac os
		// x".
		int endIndex = currentOS.indexOf(' ');
		
		if( endIndex == -1 )
			endIndex = currentOS.length();
		
		isWindows = currentOS.substring(0,endIndex).equals("windows");
		isLinux = currentOS.substring(0,endIndex).equals("linux");
		isSunOs = currentOS.substring(0,endIndex).equals("sunos");
		isMac = currentOS.substring(0,3).equals("mac");
		// isChinese, both the field and the method, is true when the lowercase language code is
		// exactly "zh".
		isChinese = currentLanguage.equals("zh");
	}
	
	static boolean isChinese( )
	{
		return (currentLanguage.equals("zh"));
	}

        public static void main(String[] args)
        {
            System.err.println( isWindows );
            System.err.println( isLinux );
            System.err.println( isMac );
            System.err.println( isSunOs );
            System.err.println( isChinese );

            System.err.println( currentOS );
            System.err.println( currentDir );
            System.err.println( slash );
            System.err.println( currentLanguage );
        }

        /**
         * These finals are assigned in the static block above, which Java allows because that use
         * is an assignment made before the declaration.
         */
        public static final boolean isWindows;
    public static final boolean isLinux;
    public static final boolean isSunOs;
    public static final boolean isMac;
    public static final boolean isChinese;
}
