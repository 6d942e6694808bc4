package com.fenvevo.pub;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <P>The OscarRunner is a convenience wrapper around the
 * standard Runtime.exec mechanism, that makes it easy to
 * execute commands and retrieve results.</p>
 *
 * <P>It can be used in one of two ways.  One way is to enable
 * storage and use the run method with a command string; the object
 * then captures the standard output and standard error.  The getStdout
 * and getStderr methods can be called later to retrieve the output
 * as List objects.  For example :
 *
 * <blockquote>
 * <pre>
 * OscarRunner ovhe = new OscarRunner();
 * ovhe.setStorageEnabled(true);
 * ovhe.run("ls");
 *
 * List files = ovhe.getStdout();
 * System.out.println("Found " + files.size() + " Files");
 * for (int i=0;i<files.size();i++)
 *     System.out.println((String)files.get(i));
 * </pre>
 * </blockquote>
 *
 * <P>The other way is to pass a RunnerListener, which is notified
 * of all chunks of output retrieved from the subprocess and when
 * the subprocess ends.  The run methods block until the process
 * has ended.
 *
 * <P>The getExitCode() method may not give valid information until
 * the process has completely ended.
 */
public class OscarRunner {
	/**
	 * This is the child's stdout (its input stream from our side). copyOutput checks identity
	 * against this field to choose the stdout or stderr callback.
	 */
	private BufferedInputStream out;
	private BufferedInputStream err;
	private BufferedWriter in = null;
	private Process process;
	private StringBuffer fullBuffer = new StringBuffer();
	/**
	 * Reset to -1 at each run and stays so until exitValue succeeds, so it is -1 when exec throws.
	 */
	protected int exitCode = -1;
	/**
	 * The largest chunk handed to a listener in one callback.
	 */
	public static final int BUFFER_SIZE = 32768;
	/**
	 * Polling period in milliseconds while the process runs.
	 */
	public static final int CHECK_INTERVAL = 100;
	RunnerListener listener;
	private String stdinInput = null;
	private byte stdoutBuffer[] = new byte[BUFFER_SIZE];
	private ByteArrayOutputStream stdoutContent = new ByteArrayOutputStream();
	private byte stderrBuffer[] = new byte[BUFFER_SIZE];
	private ByteArrayOutputStream stderrContent = new ByteArrayOutputStream();
	protected File runDir = null;
	protected Map runEnvironment;
	protected boolean storageEnabled;

	/**
	 * Default constructor, used to capture command
	 * output.
	 */
	public OscarRunner() {
		// Starts from a copy of this JVM's environment. The map is therefore rarely empty, and
		// exec normally gets an explicit environment array.
		runEnvironment = new HashMap(System.getenv());
		storageEnabled = false;
	}

	/**
	 * Constructor, used to specify a listener interface
	 * for callbacks.
	 */
	public OscarRunner(RunnerListener _listener) {
		runEnvironment = new HashMap(System.getenv());
		storageEnabled = false;
		// setListener turns storage off. To get both callbacks and stored output, call
		// setStorageEnabled(true) after this constructor.
		setListener(_listener);
	}

	/**
	 * <P>Determines whether output to stdout and stderr
	 * should be stored in ByteArrayOutputStream objects.
	 * By default, this is false, and the only way to
	 * get output from the program is to use a RunnerListener
	 * and intercept the stdoutData and stderrData callbacks.</p>
	 *
	 * <P>If storage is enabled, the caller can later
	 * call the getStdout() and getStderr() methods to
	 * retrieve the output as a List after the process
	 * has completed.</p>
	 */
	public void setStorageEnabled(boolean val) {
		storageEnabled = val;
	}

	/**
	 * Establishes a RunnerListener interface as
	 * the listener for callbacks, and disables storage.
	 */
	public void setListener(RunnerListener _listener) {
		listener = _listener;
		setStorageEnabled(false);
	}

	/**
	 * Establishes a string for stdin input
	 */
	public void setInput(String _input) {
		stdinInput = _input;
	}

	/**
	 * Establishes the directory in which the process should be run
	 */
	public void setDirectory(File newDir) {
		runDir = newDir;
	}

	/**
	 * Returns the directory in which the process should be run
	 */
	public File getDirectory() {
		return runDir;
	}

	/**
	 * <P>Allows the caller to add a new value to the list
	 * of environment variables.  Use this method with a null
	 * value to clear settings.</p>
	 *
	 * @param varname The name of the variable
	 * @param varvalue The value of the variable
	 *
	 */
	public void setEnvironmentVariable(String varname, String varvalue) {
		// Remove-then-put means a null value leaves the variable unset instead of storing null.
		if (runEnvironment.containsKey(varname)) {
			runEnvironment.remove(varname);
		}

		if (varvalue != null) {
			runEnvironment.put(varname, varvalue);
		}
	}

	/**
	 * Checks for a specific environment variable set
	 */
	public boolean hasEnvironmentVariable(String varname) {
		return runEnvironment.containsKey(varname);
	}

	/**
	 * Returns a specific environment variable set
	 */
	public String getEnvironmentVariable(String varname) {
		return (String) runEnvironment.get(varname);
	}

	/**
	 * Called by a caller wishing to cancel a running
	 * process.
	 */
	public void cancelled() {
		// Read once: the running command clears the field when it ends.
		Process running = process;
		if (running != null) {
			// The polling loop in executeCommand then sees an exit value and returns.
			running.destroy();
		}
	}

	/**
	 * Runs a command with the specified string
	 * as the full command line.
	 */
	public void run(String command) {
		executeCommand(command);
	}

	/**
	 * Runs a command given as an array of
	 * the program and its arguments.
	 */
	public void run(String cmdarray[]) {
		executeCommand(cmdarray);
	}

	/**
	 * Converts a byte array representing
	 * a full stream into a List of strings
	 * representing individual lines
	 */
	public List convert(byte content[]) {
		List resultList = new ArrayList();
		// Decodes with the platform default charset. A trailing line terminator does not produce
		// an extra empty line.
		BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(content)));
		String current = null;
		try {
			while ((current = reader.readLine()) != null) {

				resultList.add(current);

			}
		} catch (IOException io) {
			io.printStackTrace();
		}
		return resultList;
	}

	/**
	 * Returns the contents of the standard output
	 * pipe in the form of a list.  This method is only
	 * useful after a process has completed, and
	 * storage has been enabled for command execution
	 */
	public List getStdout() {
		// Returns an empty list when storage was disabled during the run.
		return convert(stdoutContent.toByteArray());
	}

	/**
	 * Returns the contents of the standard error
	 * pipe in the form of a list.  This method is only
	 * useful after a process has completed, and
	 * storage has been enabled for command execution
	 */
	public List getStderr() {
		return convert(stderrContent.toByteArray());
	}

	/**
	 * Returns the raw contents of the standard output
	 * buffer.  This method is only
	 * useful after a process has completed, and
	 * storage has been enabled for command execution
	 */
	public byte[] getRawStdout() {
		return stdoutContent.toByteArray();
	}

	/**
	 * Returns the raw contents of the standard error
	 * buffer.  This method is only
	 * useful after a process has completed, and
	 * storage has been enabled for command execution
	 */
	public byte[] getRawStderr() {
		return stderrContent.toByteArray();
	}

	/* Parsing states for the command parsing state machine. */
	static final int INWORD = 0;
	static final int INSTRING_DOUBLE = 1;
	static final int INSTRING_SINGLE = 2;
	static final int SPACES = 3;

	/**
	 * Parses a command string into a token array
	 */
	private String[] parseCommand(String str) {
		List result = new ArrayList();
		StringBuffer word = new StringBuffer();
		int len = str.length();

		int state = INWORD;

		char ch;
		for (int i = 0; i < len; i++) {
			ch = str.charAt(i);

			switch (state) {
			case INWORD:
				/*
				 * Space ends the word, quotes start a string.
				 */
				if ((ch == ' ') || (ch == '\"') || (ch == '\'')) {
					if (ch == '\"') {
						state = INSTRING_DOUBLE;
					} else if (ch == '\'') {
						state = INSTRING_SINGLE;
					} else if (ch == ' ') {
						result.add(new String(word));
						word.setLength(0);
						state = SPACES;
					}
				} else {
					word.append(ch);
				}
				break;

			case INSTRING_DOUBLE:
				/*
				 * A quote preceded by a backslash does not end the string.
				 */
				if (ch == '\"') {
					if (i > 0) /* Bounds check */
					{
						if (str.charAt(i - 1) == '\\')
						{
							word.append(ch);
							break; /*--- break from case ---*/
						}
					}

					result.add(new String(word));
					word.setLength(0);
					state = SPACES;
				} else {
					word.append(ch);
				}
				break;

			case INSTRING_SINGLE:
				/*
				 * A quote preceded by a backslash does not end the string.
				 */
				if (ch == '\'') {
					if (i > 0) /* Bounds check */
					{
						if (str.charAt(i - 1) == '\\')
						{
							word.append(ch);
							break; /*--- break from case ---*/
						}
					}

					result.add(new String(word));
					word.setLength(0);
					state = SPACES;
				} else {
					word.append(ch);
				}
				break;

			case SPACES:
				if (ch == ' ') {
					/* No Op */
				} else if (ch == '\"') {
					state = INSTRING_DOUBLE;
				} else if (ch == '\'') {
					state = INSTRING_SINGLE;
				} else {
					word.append(ch);
					state = INWORD;
				}
				break;

			default:
				System.out.println("Parse error in reading command : "
						+ ((state == INWORD) ? "INWORD" : ((state == SPACES) ? "SPACES" : "INSTRING"))
						+ "ch == " + ch + " word == " + word);
				break;
			}
		}

		/*
		 * If there was a word in process - end it
		 */
		if (word.length() > 0) {
			result.add(new String(word));
		}

		return ((String[]) result.toArray(new String[0]));
	}

	/**
	 * Sends input to the process's standard input; the input set by setInput is all of it, and
	 * standard input is closed after it.
	 */
	public void send(final String data) {
		// Writes on a separate thread so a full stdin pipe cannot stall the loop that drains
		// stdout and stderr. A null value sends nothing.
		if (data != null) {
			new Thread() {
				@Override
				public void run() {
					try {
						in.write(data);
						in.flush();
						if (data == stdinInput) {
							in.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 *
	 * Runs a command, handling input and output streams.
	 */
	protected void executeCommand(String command) {
		// Fresh buffers per run, so output from an earlier command does not carry over.
		stderrContent = new ByteArrayOutputStream();
		stdoutContent = new ByteArrayOutputStream();
		exitCode = -1;

		Runtime runtime = Runtime.getRuntime();

		try {
			int runEnvSize = runEnvironment.size();

			// With no environment entries and no directory, the child inherits this JVM's
			// environment. Otherwise the map is passed as NAME=value strings.
			if ((runEnvSize <= 0) && (runDir == null)) {
				process = runtime.exec(parseCommand(command));
			} else {
				String envStrings[] = new String[runEnvSize];
				System.arraycopy(getEnvStrings(), 0, envStrings, 0, runEnvSize);

				if (runDir != null) {
					process = runtime.exec(parseCommand(command), envStrings, runDir);
				} else {
					process = runtime.exec(parseCommand(command), envStrings);
				}
			}

			out = new BufferedInputStream(process.getInputStream());
			err = new BufferedInputStream(process.getErrorStream());

			in = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));

			/*
			 * If input is set already, then send it
			 */
			if (stdinInput != null) {
				send(stdinInput);
			}

			// exitValue throws while the child is alive, and that exception drives the polling.
			// Draining both pipes each round keeps the child from blocking on a full pipe.
			while (true) {
				try {
					exitCode = process.exitValue();
					break;
				} catch (Exception stillRunning) {
					if (out.available() > 0) {
						copyOutput(out, stdoutContent, stdoutBuffer);
					}
					if (err.available() > 0) {
						copyOutput(err, stderrContent, stderrBuffer);
					}

					try {
						Thread.sleep(CHECK_INTERVAL);
					} catch (InterruptedException interrupt) {
						interrupt.printStackTrace();
					}
				}
			}

			/*
			 * Pick up any remaining output.
			 */
			if (out.available() > 0) {
				copyOutput(out, stdoutContent, stdoutBuffer);
			}
			if (err.available() > 0) {
				copyOutput(err, stderrContent, stderrBuffer);
			}
			// The listener hears processEnded only after the final drain, so every data callback
			// comes before it.
			if (listener != null) {
				listener.processEnded();
			}
			out.close();
			err.close();
			in.close();
		} catch (Exception e) {

			e.printStackTrace();
		}

		// Cleared so that a later cancelled() call does nothing.
		process = null;
	}

	/**
	 * Runs a command, handling input and output streams.
	 */
	protected void executeCommand(String cmdarray[]) {
		stderrContent = new ByteArrayOutputStream();
		stdoutContent = new ByteArrayOutputStream();
		exitCode = -1;
		Runtime runtime = Runtime.getRuntime();
		try {
			int runEnvSize = runEnvironment.size();
			System.out.println("\nrunEnvSize : " + runEnvSize);
			String cmdInfo = "";
			if (cmdarray != null) {
				for (int index = 0; index < cmdarray.length; index++) {
					cmdInfo = cmdInfo + " " + cmdarray[index];
				}
			}
			if ((runEnvSize <= 0) && (runDir == null)) {
				System.out.println("\nruntime.exec( " + cmdInfo + " )");
				process = runtime.exec(cmdarray);
			} else {
				String envStrings[] = new String[runEnvSize];
				System.arraycopy(getEnvStrings(), 0, envStrings, 0, runEnvSize);
				// Only variable names are printed, values may hold secrets
				String envInfo = "";
				if (envStrings != null) {
					for (int index = 0; index < envStrings.length; index++) {
						envInfo = envInfo + " " + envStrings[index].substring(0, envStrings[index].indexOf('='));
					}
				}
				if (runDir != null) {
					System.out.println("\nruntime.exec( " + cmdInfo + " , " + envInfo + " , " + runDir + " )");
					process = runtime.exec(cmdarray, envStrings, runDir);
				} else {
					System.out.println("\nruntime.exec( " + cmdInfo + " , " + envInfo + " )");
					process = runtime.exec(cmdarray, envStrings);
				}
			}
			out = new BufferedInputStream(process.getInputStream());
			err = new BufferedInputStream(process.getErrorStream());
			in = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
			if (stdinInput != null) {
				send(stdinInput);
			}
			do {
				try {
					exitCode = process.exitValue();
					break;
				} catch (Exception stillRunning) {
					if (out.available() > 0) {
						copyOutput(out, stdoutContent, stdoutBuffer);
					}
					if (err.available() > 0) {
						copyOutput(err, stderrContent, stderrBuffer);
					}
					try {
						Thread.sleep(CHECK_INTERVAL);
					} catch (InterruptedException interrupt) {
						interrupt.printStackTrace();
					}
				}
			} while (true);
			System.out.println("\nQuit loop for ever!");
			System.out.println("exitCode : " + exitCode);
			if (out.available() > 0) {
				copyOutput(out, stdoutContent, stdoutBuffer);
			}
			if (err.available() > 0) {
				copyOutput(err, stderrContent, stderrBuffer);
			}
			if (listener != null) {
				listener.processEnded();
			}
			out.close();
			err.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		process = null;
	}

	/**
	 * Converts the environment map to an array of NAME=value strings.
	 */
	private String[] getEnvStrings() {
		// Example entry: key PATH with value /bin becomes "PATH=/bin". The array length equals the
		// map size, which executeCommand copies exactly.
		String result[] = new String[runEnvironment.size()];
		int iterLoc = 0;
		for (String key : (Set<String>) runEnvironment.keySet()) {
			result[iterLoc++] = key + "=" + (String) runEnvironment.get(key);
		}

		return result;
	}

	/**
	 * Load the exit value for this process
	 * from the completed process object.
	 *
	 * @return exit value of this process.
	 */
	public int getExitCode() {
		return exitCode;
	}

	/**
	 * This method copies the available output of a process stream
	 * to the listener and, if storage is enabled, to the given
	 * output stream.  A reusable byte buffer is passed as well.
	 */
	private void copyOutput(BufferedInputStream istream, ByteArrayOutputStream ostream, byte buffer[]) {
		try {
			while (istream.available() > 0) {
				// Only the first bytesRead bytes are valid. The same buffer is reused on the next
				// read, so a listener must copy what it keeps.
				int bytesRead = istream.read(buffer, 0, buffer.length);

				if (listener != null) {
					if (istream == out) {
						listener.stdoutData(buffer, bytesRead);
					} else {
						listener.stderrData(buffer, bytesRead);
					}
				}

				if (storageEnabled == true) {
					ostream.write(buffer, 0, bytesRead);
				}
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
}
