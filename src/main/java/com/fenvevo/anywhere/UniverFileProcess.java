/*
 * Reads and writes the client's plain-text connection list and its properties-style settings file,
 * and appends debug log lines. Connection records are runs of "key=[value]" lines (server, port,
 * database and username, plus anothername when military use and service connection are both on).
 * They are parsed by fixed key lengths into LoginRegister objects and written back with println,
 * so the writer and the reader must agree on layout and line endings. The DBA variant adds local
 * databases listed in system.conf under the admin path. getConfigInfo copies the settings file
 * into the shared UniverSystemInfo singleton, and saveConfigInfo writes those values back.
 */
package com.fenvevo.anywhere;

import com.fenvevo.anywhere.db.util.ConfFile;

import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

public class UniverFileProcess{

	/**
	 * Lazily created single instance, guarded by the synchronized getInstance; the class keeps no
	 * per-instance state.
	 */
	private static UniverFileProcess ufp = null;
	/**
	 * Shared settings singleton; getAllDBNames uses it for the admin directory, while the config
	 * methods fetch their own local reference.
	 */
	private static UniverSystemInfo usi = UniverSystemInfo.getInstance();

	//Returns an instance of the Singleton class
	public static synchronized UniverFileProcess getInstance(){
		if(ufp == null){
			ufp = new UniverFileProcess();
		}
		return ufp;
	}

	//Private constructor method
	private UniverFileProcess(){

	}
	
	/**
	 * get all names of the database
	 * @return all names of the database
	 */
	private Vector getAllDBNames() {
		// system.conf is read as entries of a "[NAME]" line, an optional DATABASE_ENC line, a file
		// path line and a comment line, and only the bracketed names are collected.
		String filenames = usi.getAdminPath() + "system.conf";
        Vector names = new Vector();
        File file = new File(filenames);

        if (file.exists()) {
            try (RandomAccessFile raf = new RandomAccessFile(filenames, "r")) {
                long length = raf.length();
                String temp;
                while (raf.getFilePointer() < length) {
                    // Names longer than 1024 bytes overflow this buffer; the exception lands in
                    // the catch below, and the names gathered so far are still returned.
                    byte[] b = new byte[1024];
                    int i = 0;
                    byte data = raf.readByte();
                    // If the entry does not start with '[' nothing is copied, i stays 0, and the
                    // resulting empty name ends the scan.
                    if (data == '[') {
                        data = raf.readByte();
                        while ((raf.getFilePointer() < length)
                                && (data != ']')) {
                            b[i] = data;
                            i++;
                            data = raf.readByte();
                        }
                    }
                    temp = new String(b, 0, i);//reads the database name
                    // An empty name marks the end of the entries, and this also covers trailing
                    // blank lines.
                    if (temp == null || temp.equals(""))
                        break;
                    names.add(temp);

                    // Skips the line ending after ']', assumed to be CRLF on Windows and LF
                    // elsewhere, which matches what println writes on the same host.
                    if (System.getProperty("os.name").indexOf("Windows") != -1) {
                        raf.skipBytes(2);
                    } else {
                        raf.skipBytes(1);
                    }
                    // When the line after the name is a DATABASE_ENC line, one extra line (the
                    // path) is consumed, so both entry shapes leave the pointer at the next
                    // "[NAME]".
                    if (raf.readLine().trim().startsWith("DATABASE_ENC"))
                        raf.readLine();//file path	                    
                    // If readLine hits end of file and returns null, the trim above throws; the
                    // catch then keeps the names collected up to that point.
                    raf.readLine();//database comments                    
                }
                raf.close();
            } catch (Exception e) {
            	UniverOptionPane.printDebugMessage(e);
            }
        }
        return names;
    }
	
	/**
	 * read records from the connection file,according to system type add some additional info
	 * Military version adds database alias
	 * @param fullPathFileName
	 * @return the connection records read from the file
	 * 	将数据库各节点信息读取到Vector中并返回
	 * 	军版：读取数据库各服务名信息
	 * 	非军版：读取数据库各节点信息,非内存数据库
	 */
	public Vector getConnectionRegister(String fullPathFileName){
		// Returns an empty Vector when the file is missing, is a directory, or cannot be parsed
		// from its first record.
		Vector vector = new Vector();
		
		File f = new File(fullPathFileName);
		
		// The mode decides between five-line and four-line records, so the file must have been
		// written in the same mode, or key lengths get skipped against the wrong lines.
		if(LoginConnection.isMilitaryUse() && LoginDialogChoose.isServiceConnection()){
			String[] tmp = new String[5];
			if(f.isDirectory()){
				// A directory at the connection-file path is removed (File.delete only succeeds
				// for an empty one) and nothing is read.
				f.delete();
				return vector;				
			}
			if(f.isFile() == true){
				try(RandomAccessFile raf = new RandomAccessFile(f,"r")){
					long length = raf.length();
					int id = 0;
					raf.seek(0);
					byte data;
					while(raf.getFilePointer() < length){
						// id cycles 0..4 through the fields of one record; tmp is reused and
						// overwritten for each record.
						id = id % 5;							
						if(id == 0){    //skip server		
							// Each skip jumps over the key and '=', for example "server=" is 7
							// bytes and "anothername=" is 12, leaving the pointer on '['.
							raf.skipBytes(7);
						}
						else if(id == 1){  // port		
							raf.skipBytes(5);
						}
						else if(id == 2){ //database		
							raf.skipBytes(9);
						}
						else if( id == 3){ //username
							raf.skipBytes(9);
						}
						else{//anthername
							raf.skipBytes(12);
						}						
						byte[] b = new byte[1024];
						int i = 0;
						data = raf.readByte();
						if(data == '['){
							data = raf.readByte();
							// Copies bytes up to, but not including, ']'; a field like
							// "port=[2003]" yields "2003".
							while((raf.getFilePointer() < length) && (data != ']')){
								b[i] = data;
								i++;
								data = raf.readByte();
							}
						}
						String temp = new String(b,0,i);
						if(temp != null){
							tmp[id++] = temp;
						}
						else{
							tmp[id++] = "";
						}
						// After the fifth field the record is complete and becomes one
						// LoginRegister; the anothername value is passed as the last argument.
						if(id == 5){
							vector.add(new LoginRegister(tmp[0],tmp[1],tmp[2],null,0,tmp[3],null,null,null,0,false,null,null,null,null,null,null,tmp[4]));
						}
						
						//can't using raf.readChar(),because every two bytes just to read a character, not in accordance with the normal way.

						if( System.getProperty("os.name").indexOf("Windows") != -1 ){
							raf.skipBytes(2);
						}else{
							raf.skipBytes(1);
						}	
					}
					raf.close();
				}catch(Exception e){
					UniverOptionPane.printDebugMessage(e);
				}
			}
		}else{//non-military version
			String[] tmp = new String[4];
			if(f.isDirectory()){
				f.delete();
				return vector;				
			}
			if(f.isFile() == true){
				try(RandomAccessFile raf = new RandomAccessFile(f,"r")){
					long length = raf.length();
					int id = 0;
					raf.seek(0);
					byte data;
					while(raf.getFilePointer() < length){
						// Same parsing as above with four fields per record and no anothername
						// line.
						id = id % 4;
						if(id == 0){    //skip server									
							raf.skipBytes(7);
						}
						else if(id == 1){  // port								
							raf.skipBytes(5);
						}
						else if(id == 2){ //database							
							raf.skipBytes(9);
						}
						else{ //username
							raf.skipBytes(9);
						}						
						byte[] b = new byte[1024];
						int i = 0;
						data = raf.readByte();
						if(data == '['){
							data = raf.readByte();
							while((raf.getFilePointer() < length) && (data != ']')){
								b[i] = data;
								i++;
								data = raf.readByte();
							}
						}
						String temp = new String(b,0,i);
						if(temp != null){
							tmp[id++] = temp;
						}
						else{
							tmp[id++] = "";
						}
						if(id == 4){
							// A record whose server value trims to "memory" is skipped, so only
							// non-memory nodes are listed.
							if(!tmp[0].trim().equals("memory")){//non-memory database
								vector.add(new LoginRegister(tmp[0],tmp[1],tmp[2],null,0,tmp[3],null,null,null,0,false,null,null,null,null,null,null));
							}
						}
						
						//can't using raf.readChar(),because every two bytes just to read a character, not in accordance with the normal way.
						
						if( System.getProperty("os.name").indexOf("Windows") != -1 ){
							raf.skipBytes(2);
						}else{
							raf.skipBytes(1);
						}	
					}
					raf.close();
				}catch(Exception e){
					UniverOptionPane.printDebugMessage(e);
				}
			}
		}
		return vector;
	}			
	
	public Vector getDBAConnectionRegister(String fullPathFileName){
		// Starts from the user's saved connections and appends one SYSDBA entry per local database
		// that is not already in the list.
		Vector v = this.getConnectionRegister(fullPathFileName);
		Vector dbns = getAllDBNames();
		//for oscar DBA mode
		String parent = LoginConnection.getInstallHomePath();//get oscar parent path
		for(int i = 0; i < dbns.size(); i++){
			String dbn = (String)dbns.elementAt(i);
			// Names are quoted when any character falls outside A-Z, 0-9, '_' or code points at or
			// above 128; for example mydb becomes "mydb" with quotes, while ORCL_1 stays as is.
			for(int j=0;j<dbn.length();j++){
				char ch = dbn.charAt(j);
				if(!(ch =='_' || (ch <= 'Z' && ch >= 'A') || (ch <= '9' && ch >= '0') || (ch >= 128))){
					dbn = "\"" + dbn + "\"";
					break;
				}
			}
			String dbnPath = parent + File.separator + "admin" + File.separator;
			String instanceFile = null;
			// In multiple-instance mode each database has its own <name>.conf in the admin folder;
			// otherwise every database shares oscar.conf.
			if (LoginConnection.isMultipleInstance())
				instanceFile = dbnPath + dbn + ".conf";
			else
				instanceFile = dbnPath + "oscar.conf";
			
			LoginRegister lr =null;
			try {
				// The port comes from the PORT parameter of the NETWORK_CONFIG section in that
				// instance file.
				String portString = String.valueOf(ConfFile.getInstance(parent, instanceFile)
						.getParameterStateByName("NETWORK_CONFIG", "PORT")
                        .getValue());
				lr = new LoginRegister("localhost",portString ,dbn , "SYSDBA");
				// Duplicate detection depends on LoginRegister.equals, so a saved entry equal to
				// the generated one is not added twice.
				if(!v.contains(lr)){
					v.add(lr);
				}
			} catch (Exception e) {
				// A failure for one database only drops that entry; the loop continues with the
				// next name.
				e.printStackTrace();
			}			
		}
		return v;
	}
	
	/**
	 * save records to the connection file,according to system type add some additional info save
	 * @param fullPathFileName
	 * @param connRegisterVector
	 */
	public void saveConnectionRegister(String fullPathFileName, Vector connRegisterVector){
		File f = new File(fullPathFileName);
		try{
			// Only the last path component is created as a directory; mkdir does not create
			// missing grandparents.
			int lastIndex = fullPathFileName.lastIndexOf(File.separator);
			if(f.isDirectory()){
				f.delete();
				return;
			}
			if(!f.exists() && lastIndex >= 0){
				String directoryName = fullPathFileName.substring(0,lastIndex);
				File d = new File(directoryName);
				d.mkdir();
			}
			// Opens with append false, so the file is fully rewritten from the Vector; a null
			// Vector leaves an empty file.
			PrintStream ps = new PrintStream(new FileOutputStream(f,false));
			int size = 0;
			if(connRegisterVector != null){
				size = connRegisterVector.size();
			}
			for(int i = 0; i < size; i++){
				LoginRegister lr = (LoginRegister)(connRegisterVector.elementAt(i));
				// Lines are written in the order and key spelling that getConnectionRegister skips
				// by fixed byte counts.
				ps.println("server=[" + lr.getServer() + "]");
				ps.println("port=["+ lr.getPort() + "]");
				ps.println("database=["+ lr.getDatabase() + "]");
				ps.println("username=["+ lr.getUsername() + "]");	
				if(LoginConnection.isMilitaryUse() && LoginDialogChoose.isServiceConnection()){
					String servicename = lr.getAnotherName();
					// An empty service name defaults to server:database:port, for example
					// localhost:DB1:2003.
					if("".equals(servicename)){
						servicename = lr.getServer() + ":" + lr.getDatabase() + ":" + lr.getPort();
					}
					ps.println("anothername=[" + servicename + "]");
				}
			}			
			ps.close();
		}catch(Exception e){
			UniverOptionPane.printDebugMessage(e);
		}			
	}
	
	/**
	 * save records to the connection file,according to system type add some additional info save
	 * @param fullPathFileName
	 * @param connRegisterVector
	 */
	public void saveDBAConnectionRegister(String fullPathFileName, Vector connRegisterVector){
		File f = new File(fullPathFileName);
		try{
			int lastIndex = fullPathFileName.lastIndexOf(File.separator);
			if(f.isDirectory()){
				f.delete();
				return;
			}
			if(!f.exists() && lastIndex >= 0){
				String directoryName = fullPathFileName.substring(0,lastIndex);
				File d = new File(directoryName);
				d.mkdir();
			}
			PrintStream ps = new PrintStream(new FileOutputStream(f,false));
			int size = 0;
			if(connRegisterVector != null){
				size = connRegisterVector.size();
			}
			for(int i = 0; i < size; i++){
				LoginRegister lr = (LoginRegister)(connRegisterVector.elementAt(i));
				// Non-local records are only reported on the console; every record is still
				// written to the file.
				if(!isLocalDBNode(lr)){
					UniverOptionPane.println("\nNot Local DB Node : " + lr.getDatabase());
				}
				
				ps.println("server=[" + lr.getServer() + "]");
				ps.println("port=["+ lr.getPort() + "]");
				ps.println("database=["+ lr.getDatabase() + "]");
				ps.println("username=["+ lr.getUsername() + "]");	
				if(LoginConnection.isMilitaryUse() && LoginDialogChoose.isServiceConnection()){
					String servicename = lr.getAnotherName();
					if("".equals(servicename)){
						servicename = lr.getServer() + ":" + lr.getDatabase() + ":" + lr.getPort();
					}
					ps.println("anothername=[" + servicename + "]");
				}
			}			
			ps.close();
		}catch(Exception e){
			UniverOptionPane.printDebugMessage(e);
		}			
	}

	private boolean isLocalDBNode(LoginRegister lr) {
		// system.conf is re-read on every call, so saveDBAConnectionRegister re-reads it once per
		// record.
		Vector dbnVector = getAllDBNames();
		
		if (dbnVector == null){
			
			return false;
		}
		int size = dbnVector.size();
		
		if (size <= 0){
			return false;
		}
		
		for (int i = 0; i < size; i++){
			String database = ((String)dbnVector.get(i)).trim();
			
			if (lr.getDatabase().trim().toUpperCase().equals(database.toUpperCase())
					&& (lr.getServer().trim().toUpperCase().equals("LOCALHOST")
						|| lr.getServer().trim().toUpperCase().equals("127.0.0.1"))
					&& lr.getPort().trim().toUpperCase().equals("2003")){ //临时使用，需要用户修改本地端口，直接读取即可
				return true;
			}
		}

		return false;
	}
	
	/**
	 * save records to the connection file,according to system type add some additional info save
	 * If the file have the same host, replace information
	 * @param fullPathFileName
	 * @param lr
	 */
	public void addConnectionInfo(String fullPathFileName, LoginRegister lr){
		File f = new File(fullPathFileName);
		try{
			int lastIndex = fullPathFileName.lastIndexOf(File.separator);
			if(f.isDirectory()){
				f.delete();
				return;
			}
			if(!f.exists() && lastIndex >= 0){
				String directoryName = fullPathFileName.substring(0,lastIndex);
				File d = new File(directoryName);
				d.mkdir();
			}
			// Opened read-write so that a missing file is created empty and the loops below simply
			// do not run.
			RandomAccessFile raf = new RandomAccessFile(f,"rw");
			long length = raf.length();
			raf.seek(0);
			byte data;
			// Starts at -1 so the first increment gives field index 0.
			int id = -1; 
			Vector v = new Vector();
			boolean isSame = false;
			byte[] b;
			int i;
			String temp;
			if(LoginConnection.isMilitaryUse() && LoginDialogChoose.isServiceConnection()){
				while(raf.getFilePointer() < length){
					id+=1;
					id = id % 5;
					b = new byte[1024];
					i = 0;
					data = raf.readByte();
					// Reads one raw line through its closing ']', keeping the key and brackets,
					// for example "server=[host1]".
					while( data != ']'){
						b[i] = data;
						i++;
						data = raf.readByte();
					}
					b[i] = data;
					i++;
					if( System.getProperty("os.name").indexOf("Windows") != -1 ){
						raf.skipBytes(2);
					}else{
						raf.skipBytes(1);
					}						
					temp = new String(b,0,i);
					if( temp == null || temp.equals("")){
						if( id == 0){
							temp = "server=[]";
						}else if( id == 1){
							temp = "port=[]";
						}else if (id == 2){
							temp = "database=[]";
						}else if( id == 3 ){
							temp = "username=[]";
						}else{
							temp = "anothername[]";
						}
					}
					
					// A server line matching the new record's server marks a replacement, and the
					// next four lines of that record are consumed without being kept.
					if( temp.startsWith("server") && isMatchedLine(temp,"server",lr.getServer()) ){
						isSame = true;
						raf.readLine();
						raf.readLine();
						raf.readLine();
						raf.readLine();
					}else{
						// Every line that was not skipped is kept verbatim so the file can be
						// rebuilt without the replaced record.
						if( !temp.trim().equals("") ){
							v.add(temp);
						}
					}
				}
			}else{
				while(raf.getFilePointer() < length){
					id+=1;
					id = id % 4;
					b = new byte[1024];
					i = 0;
					data = raf.readByte();
					while( data != ']'){
						b[i] = data;
						i++;
						data = raf.readByte();
					}
					b[i] = data;
					i++;
					if( System.getProperty("os.name").indexOf("Windows") != -1 ){
						raf.skipBytes(2);
					}else{
						raf.skipBytes(1);
					}						
					temp = new String(b,0,i);
					if( temp == null || temp.equals("")){
						if( id == 0){
							temp = "server=[]";
						}else if( id == 1){
							temp = "port=[]";
						}else if (id == 2){
							temp = "database=[]";
						}else{
							temp = "username=[]";
						}
					}
					// Same as above for four-line records, so three following lines are skipped.
					if( temp.startsWith("server") && isMatchedLine(temp,"server",lr.getServer())){
						isSame = true;
						raf.readLine();
						raf.readLine();
						raf.readLine();
					}else{
						if( !temp.trim().equals("") ){
							v.add(temp);
						}						
					}
				}
			}
			raf.close();
			// The file is rewritten only when a record with the same server was dropped; all
			// records sharing that server are removed, whatever their port or database.
			if( isSame ){
				PrintStream ps = new PrintStream(new FileOutputStream(f,false));
				for( int k = 0; k< v.size();k++){
					ps.println( v.elementAt(k) );
				}
				ps.close();
			}			
			// The new record is always appended at the end, so a replaced record moves to the last
			// position.
			PrintStream ps2 = new PrintStream(new FileOutputStream(f,true));
			ps2.println("server=[" + lr.getServer() + "]");
			ps2.println("port=["+ lr.getPort() + "]");
			ps2.println("database=["+ lr.getDatabase() + "]");
			ps2.println("username=["+ lr.getUsername() + "]");	
			if(LoginConnection.isMilitaryUse() && LoginDialogChoose.isServiceConnection()){
				String servicename = lr.getAnotherName();
				if("".equals(servicename)){
					servicename = lr.getServer() + ":" + lr.getDatabase() + ":" + lr.getPort();
				}
				ps2.println("anothername=[" + servicename + "]");
			}	
			ps2.close();
		}catch(Exception e){
			UniverOptionPane.printDebugMessage(e);
		}
	}
	
	private boolean isMatchedLine(String aline,String str,String s){
		// Splits "key=[value]" at the first '='; the value is taken from two characters after '='
		// up to the last character, so "server=[host1]" gives key server and value host1.
		int pos = aline.indexOf("=");
		String first = aline.substring(0,pos);
		first = first.trim();
		String value = aline.substring(pos + 2, aline.length() - 1);
		if( first.equals(str) && value.equals(s) ){
			return true;
		}
		else{
			return false;
		}
	}
	
	public void getConfigInfo(String fullPathFileName){
		File f = new File(fullPathFileName);
		UniverSystemInfo usi = UniverSystemInfo.getInstance();
		String temp;
		// A directory at the settings path is removed so that an empty file can be created in its
		// place.
		if(f.isDirectory()){
			f.delete();
		}								
		if(!f.exists()){
			try{
				// An empty file still loads into an empty Properties, which makes every setting
				// below fall back to its default or stay unchanged.
				f.createNewFile();
			}catch(IOException e){
				e.printStackTrace();
				UniverOptionPane.println(fullPathFileName+" does not exists and " + e.getMessage());

				return;
			}
		}
		try(FileInputStream fis = new FileInputStream(f)){
			Properties prop = new Properties();
			prop.load(fis);
			//language
			temp = prop.getProperty("language");
			// Optional keys are applied only when present and non-empty; otherwise the singleton
			// keeps its current value.
			if(temp != null && !temp.equals("")){
				usi.setUL(temp);
			}
			//version
			temp = prop.getProperty("version");
			if(temp != null && !temp.equals("")){
				usi.setVersion(temp);
			}
			//showsystem
			temp = prop.getProperty("showsystem");
			if(temp != null && !temp.equals("")){
				// Any value other than true, in any case, turns the flag off.
				if(temp.equalsIgnoreCase("true")){
					usi.setShowable(true);
				}else{
					usi.setShowable(false);	
				}				
			}
			//recreatesametable
			temp = prop.getProperty("recreatesametable");
			if(temp != null && !temp.equals("")){
				if(temp.equalsIgnoreCase("true")){
					usi.setReCreateSameTable(true);
				}else{
					usi.setReCreateSameTable(false);	
				}				
			}
			// sensitive
			temp = prop.getProperty("sensitive");
			if(temp != null && !temp.equals("")){
				if(temp.equalsIgnoreCase("true")){
					usi.setSensitive(true);
				}else{
					usi.setSensitive(false);	
				}				
			}
			
			//font_name
			String font_name = prop.getProperty("font_name");
			if(font_name == null || font_name.equals("")){
				// "no!no!no!" and -1979 act as not-set markers, and the font is replaced only when
				// name, size and style are all present and parse.
				font_name = "no!no!no!";
			}
			//font_size
			temp = prop.getProperty("font_size");
			int font_size = -1979;
			if(temp != null && !temp.equals("")){
				try{
					font_size = Integer.parseInt(temp);
				}catch(Exception e){
					UniverOptionPane.printDebugMessage(e);
					font_size = -1979;
					UniverOptionPane.println("系统字体大小设置错误");
				
				}
			}
			//font_style
			temp = prop.getProperty("font_style");
			int font_style = -1979;
			if(temp != null && !temp.equals("")){
				try{
					font_style = Integer.parseInt(temp);
				}catch(Exception e){
					UniverOptionPane.printDebugMessage(e);
					font_style = -1979;
					UniverOptionPane.println(UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVERFILEPROCESS_MESSAGE_FONT_STYLE_ERROR"));
				}
			}
			if(!font_name.equalsIgnoreCase("no!no!no!") && font_style != -1979 && font_size != -1979){
				Font font = new Font(font_name,font_style,font_size);
				usi.setFont(font);
			}
			
			//defSqlPath
			temp = prop.getProperty("defSqlPath");
			if(temp != null && !temp.equals("")){
				usi.setDefSqlPath(temp);
			}
			//defResultPath
			temp = prop.getProperty("defResultPath");
			if(temp != null && !temp.equals("")){
				usi.setDefResultPath(temp);
			}
			//defSqlExt
			temp = prop.getProperty("defSqlExt");
			if(temp != null && !temp.equals("")){
				usi.setDefSqlExt(temp);
			}
			//defResultExt
			temp = prop.getProperty("defResultExt");
			if(temp != null && !temp.equals("")){
				usi.setDefResultExt(temp);
			}
			//closeSave
			temp = prop.getProperty("closeSave");
			if(temp != null && !temp.equals("")){
				usi.setCloseSave(temp);
			}
			//showStatistics
			temp = prop.getProperty("showStatistics","FALSE");
			if(temp != null && !temp.equals("")){
				usi.setShowStatistics(temp.equalsIgnoreCase("TRUE"));
			}
			//useFetchSize
			temp = prop.getProperty("useFetchSize","TRUE");
			if(temp != null && !temp.equals("")){
				usi.setUseFetchSize(temp.equalsIgnoreCase("TRUE"));
			}
			//useTypeAssistant
			temp = prop.getProperty("useTypeAssistant","TRUE");
			usi.setUseTypeAssistant(temp == null ? false : temp.equalsIgnoreCase("TRUE"));
			
			//defResultTarget
			temp = prop.getProperty("defResultTarget");
			if(temp != null && !temp.equals("")){
				usi.setDefResultTarget(temp);
			}
			//defResultSeparator
			temp = prop.getProperty("defResultSeparator");
			// The following keys always get set, using the default shown when missing; for example
			// no resultRowsMax yields -1 and no recordRowsMax yields 50.
			if(temp == null || temp.equals("")){
				temp = ",";
			}			
			usi.setDefResultSeparator(temp);
			//resultRowsMax
			temp = prop.getProperty("resultRowsMax");
			if(temp == null || temp.equals("")){
				temp = "-1";
			}
			// A non-numeric value here throws NumberFormatException into the outer catch, which
			// leaves all later keys unread.
			usi.setResultRowsMax(Integer.parseInt(temp));
			//recordRowsMax
			temp = prop.getProperty("recordRowsMax");
			if(temp == null || temp.equals("")){
				temp = "50";
			}
			usi.setRecordRowsMax(Integer.parseInt(temp));
			//lobShowMode
			temp = prop.getProperty("lobShowMode");
			if(temp != null && temp.length() > 0){
				usi.setLobShowMode(Integer.parseInt(temp));
			}
			//resultFileCharset
			temp = prop.getProperty("resultFileCharset");
			if(temp == null || temp.length() <= 0){
				temp = "GB18030";
			}
			usi.setResultFileCharset(temp);
			
			//brline
			temp = prop.getProperty("brline");
			if( temp == null || temp.length() <= 0 ){
				temp = "Default";
			}
			usi.setBrLine(temp);
			
			temp = prop.getProperty("escape");
			// Only the first character of the escape value is used, with a double quote as the
			// default.
			usi.setEscape((temp==null||"".equals(temp))?'"':prop.getProperty("escape").toCharArray()[0]);
			
			temp = prop.getProperty("exportColumnLabel");
			// A missing value defaults to true; any other text goes through Boolean.parseBoolean,
			// so only "true" in any case gives true.
			usi.setExportColumnLabel(( temp == null || "".equals(temp) ? true : Boolean.parseBoolean(temp)));
			
			temp = prop.getProperty("isFixedLength");
			usi.setFixedLength((temp == null || "".equals(temp) ? true : Boolean.parseBoolean(temp)));
			//tabsize
			temp = prop.getProperty("tabsize");
			if(temp == null || temp.length() <= 0 ){
				temp = "4";
			}
			usi.setTabsize(Integer.valueOf(temp));
			
			
			//tabpolicy
			temp = prop.getProperty("tabpolicy");
			if(temp == null || temp.length() <= 0 ){
				temp = "spaces";
			}
			usi.setTabPolicy(temp);
			
			//keywordscase
			temp = prop.getProperty("keywordscase");
			if(temp == null || temp.length() <= 0 ){
				temp = "1";
			}
			usi.setKeywordsCase(Integer.valueOf(temp));
			
			//identifiercase
			temp = prop.getProperty("identifiercase");
			if(temp == null || temp.length() <= 0 ){
				temp = "2";
			}			
			usi.setIdentifierCase(Integer.valueOf(temp));

			//pltimeinterval
			temp = prop.getProperty("pltimeinterval");
			if(temp == null || temp.length() <= 0 ){
				temp = "1";
			}
			usi.setPlTimeInterval(Integer.valueOf(temp));
		    
			//进制转换集合
			temp = prop.getProperty("radixConvSet", null);
			// A comma-separated list becomes a set of untrimmed entries; "2,16" gives {"2","16"},
			// and "2, 16" keeps the leading space.
			if(temp != null && temp.trim().length() > 0){
				Set radixSet = new HashSet();
				String[] radixSetArray = temp.split(",");
				for (String string : radixSetArray) {
					radixSet.add(string);
				}
				usi.setRadixConvSet(radixSet);
			}
			
			
			fis.close();
		}catch(Exception e){
			UniverOptionPane.printDebugMessage(e);
		}
	}
	
	public void saveConfigInfo(String fullPathFileName){
		File f = new File(fullPathFileName);
		int lastIndex = fullPathFileName.lastIndexOf(File.separator);
		// Only one missing directory level is created before the file is opened for overwrite.
		if(!f.exists() && lastIndex >= 0){
			String directoryName = fullPathFileName.substring(0,lastIndex);
			File d = new File(directoryName);
			d.mkdir();
		}
		try{
			UniverSystemInfo usi = UniverSystemInfo.getInstance();
			FileOutputStream fos = new FileOutputStream(f);
			// Properties is a Hashtable, so each getter result put below must be non-null; a null
			// throws before store is reached.
			Properties prop = new Properties();
			//version
			prop.put("version",usi.getVersion());
			//language
			prop.put("language",usi.getLanguage());
			//showsystem
			prop.put("showsystem",String.valueOf(usi.isShowable()));
			//sensitive
			prop.put("sensitive",String.valueOf(usi.isSensitive()));
			//font
			Font font = usi.getFont();
			// The font name, size and style are written as three keys that getConfigInfo reads
			// back into a Font only if all three are present.
			prop.put("font_name",font.getName());
			prop.put("font_size",String.valueOf(font.getSize()));
			prop.put("font_style",String.valueOf(font.getStyle()));
			//defSqlPath
			prop.put("defSqlPath",usi.getDefSqlPath());			
			//defResultPath
			prop.put("defResultPath",usi.getDefResultPath());
			//defSqlExt
			prop.put("defSqlExt",usi.getDefSqlExt());
			//defResultExt
			prop.put("defResultExt",usi.getDefResultExt());
			//closeSave
			prop.put("closeSave",usi.getCloseSave());
			//showStatistics
			prop.put("showStatistics", String.valueOf(usi.getShowStatistics()));
			//useFetchSize
			prop.put("useFetchSize", String.valueOf(usi.getUseFecthSize()));
			//useTypeAssistant
			prop.put("useTypeAssistant", String.valueOf(usi.getUseTypeAssistant()));
			//defResultTarget
			prop.put("defResultTarget",usi.getDefResultTarget());
			//defResultSeparator
			prop.put("defResultSeparator",usi.getDefResultSeparator());
			//resultRowsMax
			prop.put("resultRowsMax",String.valueOf(usi.getResultRowsMax()));
			//recordRowsMax
			prop.put("recordRowsMax",String.valueOf(usi.getRecordRowsMax()));
			//lobShowMode
			prop.put("lobShowMode",String.valueOf(usi.getLobShowMode()));			
			//resultFileCharset
			prop.put("resultFileCharset",usi.getResultFileCharset());
			//recreatesametable
			prop.put("recreatesametable",String.valueOf(usi.getReCreateSameTable()));
			//isfixedLength
			prop.put("isFixedLength",String.valueOf(usi.isFixedLength()));
			//tabsize
			prop.put("tabsize", String.valueOf(usi.getTabsize()));
			//tabpolicy
			prop.put("tabpolicy",String.valueOf(usi.getTabPolicy()));
			//keywordscase
			prop.put("keywordscase",String.valueOf(usi.getKeywordsCase()));
			//identifiercase
			prop.put("identifiercase",String.valueOf(usi.getIdentifierCase()));
			//pltimeinterval
			prop.put("pltimeinterval", String.valueOf(usi.getPlTimeInterval()));
			//brLine
			prop.put("brline",usi.getBrLine());
			//escape
			prop.put("escape",dealEscape(usi.getEscape()));
			//exportColumnLabel
			prop.put("exportColumnLabel", String.valueOf(usi.isExportColumnLabel()));
			
			Set<String> radixConvSet = usi.getRadixConvSet();
			if(radixConvSet != null && radixConvSet.size() != 0){
				StringBuffer sb = new StringBuffer();
				for(String r : radixConvSet){
					sb.append(r);
					sb.append(",");
				}
				// Entries are joined with commas and the trailing comma is dropped; the order
				// follows the set's iteration, so {"2","16"} may be saved as "16,2".
				prop.put("radixConvSet",sb.substring(0,sb.length()-1));
			}
			
			// store escapes characters such as backslash, so load in getConfigInfo returns the
			// same single character for escape.
			prop.store(fos,"config information");
			fos.close();
		}catch(Exception e){
			UniverOptionPane.printDebugMessage(e);
		}
	}
	
	/**
	 * Turns the escape character into a one-character string; a backslash yields the string
	 * holding one backslash.
	 */
	private String dealEscape(char ca){
		if( ca == '\\'){
			return "\\";
		}else{
			return String.valueOf(ca);
		}
	}
	
	public void writeLog(String fullPathFileName,String log){
		// Logging is a no-op unless the DEBUG config flag is true.
		if(!LoginConnection.getConfigInfoB("DEBUG")){
			return;
		}
		File f = new File(fullPathFileName);
		int lastIndex = fullPathFileName.lastIndexOf(File.separator);
		if(!f.exists() && lastIndex >= 0){
			String directoryName = fullPathFileName.substring(0,lastIndex);
			File d = new File(directoryName);
			d.mkdir();
		}
		PrintStream ps = null;
		try{			
			// Opens in append mode, so each call adds one line at the end of the log file.
			ps = new PrintStream(new FileOutputStream(f,true));			
			ps.println(log);
			ps.close();
		}catch(Exception e){
			if(ps != null){
				ps.close();
			}
			UniverOptionPane.printDebugMessage(e);
		}
	}	
}
