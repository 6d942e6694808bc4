package com.fenvevo.bkrs.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvevo.Gui;
import com.fenvevo.bkrs.panel.LogPanel;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandUtilTest {
	/** The backup runs osrexp, answers its password prompts, and its output reaches the log. */
	@Test
	void backupOutputReachesLogPanel(@TempDir Path dir) throws Exception {
		String schema = "BK" + System.nanoTime();
		StandInDb.sql("CREATE SCHEMA " + schema + "; CREATE TABLE " + schema + ".T1(a int)");
		try {
			LogPanel log = new LogPanel(null);
			CountDownLatch latch = new CountDownLatch(1);
			CommandUtil util = new CommandUtil(latch);
			util.setPassword("pw");
			File file = new File(dir.toFile(), "b.osr");
			util.backup(StandInDb.ARGS + "level=schema schema=\\(" + schema + "\\) file=" + file, log);
			// The latch falls once the output stream is read to its end, so the log holds every line.
			assertTrue(latch.await(20, TimeUnit.SECONDS));
			String text = Gui.texts(log);
			assertTrue(text.contains("[LOG]: export TABLE " + schema + ".T1"), text);
			assertTrue(text.contains("the backup file is encrypted") && text.contains("backup finished"), text);
			assertTrue(file.isFile());
		} finally {
			StandInDb.sql("DROP SCHEMA " + schema + " CASCADE");
		}
	}

	/** The caller's latch falls once the output is read to its end, though the tool closes its error stream first. */
	@Test
	void latchWaitsForTheWholeOutput() throws Exception {
		CommandMaker maker = new LinuxCommandMaker() {
			@Override
			public String[] getRestoreCommand(String args) {
				return new String[] { "/bin/sh", "-c", "exec 2>&-; sleep 1; echo '[LOG]: mode\uff1aA'; echo '[LOG]: Table object\uff1aT1'" };
			}
		};
		LogPanel log = new LogPanel(null);
		CountDownLatch latch = new CountDownLatch(1);
		CommandUtil restore = new CommandUtil(latch);
		restore.commandMaker = maker;
		Gui.async(() -> {
			restore.restore("", log);
			return null;
		});
		assertTrue(latch.await(20, TimeUnit.SECONDS));
		assertTrue(Gui.texts(log).contains("[LOG]: Table object\uff1aT1"), Gui.texts(log));

		CommandUtil query = new CommandUtil(new CountDownLatch(1));
		query.commandMaker = maker;
		query.query("");
		assertEquals(Map.of("A", List.of("T1")), query.getTableMap());
	}

	/** The listing lines (English and Chinese) become schemas and their tables; prompts are answered. */
	@Test
	void listingParser() throws Exception {
		String lines = "backup file is encryted,whether have password\uff08y/n\uff09:\nplease enter password:\n"
				+ "[LOG]: mode\uff1aA\n[LOG]: Table object\uff1aT1\n[LOG]: Table object\uff1aT2\n[LOG]: mode\uff1aB\n"
				+ "[LOG]: \u6a21\u5f0f\uff1aC\n[LOG]: \u8868\u5bf9\u8c61\uff1at\n[LOG]: other\n";
		QueryInfoHandler h = new QueryInfoHandler(new BufferedReader(new StringReader(lines)), new CountDownLatch(1));
		ByteArrayOutputStream answers = new ByteArrayOutputStream();
		h.setOutput(answers);
		h.setPassword("pw");
		h.run();
		assertEquals(List.of("A", "B", "C"), h.getSchemaVector());
		assertEquals(Map.of("A", List.of("T1", "T2"), "C", List.of("t")), h.getTableMap());
		assertEquals("y\npw\n", answers.toString());
	}
}
