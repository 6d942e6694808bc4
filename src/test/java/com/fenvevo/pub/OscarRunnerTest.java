/*
 * Tests OscarRunner, which launches an external command and either stores or streams its output,
 * and ProcessThread, which runs a command on its own thread. The tests start real sh, cat and
 * sleep processes, so they need a Unix-like system. They cover stored stdout and stderr lines, the
 * environment, the working directory and stdin, listener callbacks, cancelling from another
 * thread, and the exit codes of failed launches.
 */
package com.fenvevo.pub;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OscarRunnerTest {
	@TempDir File tmp;

	@Test
	void runsWithArgumentsEnvironmentDirectoryAndInput() {
		OscarRunner r = new OscarRunner();
		r.setStorageEnabled(true);
		r.setEnvironmentVariable("GREETING", "hi");
		r.setDirectory(tmp);
		r.setInput("typed\n");
		// The script reads one line of input, echoes it with the variable and the working
		// directory, writes to stderr and exits with 3, so each setter has a visible effect.
		r.run(new String[] { "sh", "-c", "read x; echo \"$GREETING $x $(pwd)\"; echo oops >&2; exit 3" });
		assertEquals(Arrays.asList("hi typed " + tmp.getPath()), r.getStdout());
		assertEquals(Arrays.asList("oops"), r.getStderr());
		assertEquals(3, r.getExitCode());

		r = new OscarRunner();
		r.setStorageEnabled(true);
		// The single-string form keeps a double-quoted argument whole, so sh gets the entire echo
		// command and the double space inside it survives.
		r.run("sh -c \"echo 'a  b' c\"");
		assertEquals(Arrays.asList("a  b c"), r.getStdout());
	}

	@Test
	void listenerHearsOutputThenTheEnd() {
		StringBuilder heard = new StringBuilder();
		new OscarRunner(new RunnerListener() {
			public void stdoutData(byte[] content, int bytes) { heard.append(new String(content, 0, bytes)); }
			public void stderrData(byte[] content, int bytes) { heard.append("!").append(new String(content, 0, bytes)); }
			public void processEnded() { heard.append("end"); }
		}).run(new String[] { "sh", "-c", "echo out; sleep 0.3; echo err >&2" });
		assertEquals("out\n!err\nend", heard.toString());
	}

	@Test
	void cancelEndsTheProcess() throws Exception {
		OscarRunner r = new OscarRunner();
		Thread t = new Thread(() -> r.run(new String[] { "sleep", "30" }));
		long start = System.currentTimeMillis();
		t.start();
		Thread.sleep(500);
		// cancelled must end the blocked run well before sleep's 30 seconds are up, and the killed
		// process leaves a nonzero exit code.
		r.cancelled();
		t.join(5000);
		assertFalse(t.isAlive());
		assertTrue(System.currentTimeMillis() - start < 5000);
		assertNotEquals(0, r.getExitCode());
	}

	@Test
	void inputEndsWithItsTextAndAFailedLaunchHasNoExitCode() throws Exception {
		OscarRunner r = new OscarRunner();
		r.setStorageEnabled(true);
		r.setInput("a\nb\n");
		Thread t = new Thread(() -> r.run(new String[] { "cat" }));
		t.start();
		t.join(5000);
		// The exit code of 0 shows that cat ended on its own after reading the input to its end;
		// this cancelled call matters only if run were still blocked.
		r.cancelled();
		t.join();
		assertEquals(Arrays.asList("a", "b"), r.getStdout());
		assertEquals(0, r.getExitCode());
		// A command that cannot start sets the exit code to -1, replacing the earlier 0.
		r.run(new String[] { "no-such-program-here" });
		assertEquals(-1, r.getExitCode());
	}

	@Test
	void processThreadReportsFailureButNotExitOne() throws Exception {
		ProcessThread ok = new ProcessThread("sh -c 'exit 1'"), bad = new ProcessThread("sh -c 'exit 2'"),
				missing = new ProcessThread("no-such-program-here");
		for (ProcessThread p : List.of(ok, bad, missing)) {
			p.start();
			p.join();
		}
		// ProcessThread counts exit status 1 as success, but exit status 2 or a failed launch as
		// an error.
		assertFalse(ok.getErrOcurred());
		assertTrue(bad.getErrOcurred());
		assertTrue(missing.getErrOcurred());
	}
}
