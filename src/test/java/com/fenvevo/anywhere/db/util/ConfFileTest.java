/*
 * Exercises ConfFile against a temporary install home that holds copies of the shipped templates
 * and a chosen admin/oscar.conf. The home helper must run before getInstance, because the instance
 * reads both the templates and the conf from that directory. The tests read parameters, try bad
 * values, write the conf, and reopen it to see that changes persisted. The last test builds
 * ParameterState objects by hand to check each type's value rules without any file.
 */
package com.fenvevo.anywhere.db.util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfFileTest {
	/**
	 * JUnit gives each test a fresh directory, so a conf written in one test never reaches
	 * another.
	 */
	@TempDir Path home;

	/** An install home holding the shipped template and the given admin/oscar.conf. */
	private String home(String conf) throws Exception {
		Path admin = Files.createDirectories(home.resolve("admin"));
		// The stubs path is relative, so the copy fails unless the tests run from the directory
		// that holds stubs/home/admin.
		for (String t : new String[] { "confTemp.xml", "confTemp-en.xml" })
			Files.copy(Path.of("stubs/home/admin", t), admin.resolve(t));
		Files.writeString(admin.resolve("oscar.conf"), conf);
		return home.toString();
	}

	@Test
	void readsChecksSetsResetsAndWritesTheInstallConf() throws Exception {
		// With a null conf path the instance reads admin/oscar.conf under the home, as the reopen
		// with the explicit path later confirms.
		ConfFile cf = ConfFile.getInstance(home("PORT=5432\nNOTE='x y'\n"), null);
		assertEquals("5432", cf.getParameterStateByName("NETWORK_CONFIG", "PORT").getValue());
		assertTrue(cf.getParameterStateByName("NETWORK_CONFIG", "PORT").isEnable());
		assertEquals(2, cf.getAllFunc().size());
		// 70000 lies outside the range the template allows for PORT, and NOPE is no parameter of
		// the group, so both calls throw.
		assertThrows(Exception.class, () -> cf.setParamValue("NETWORK_CONFIG", "PORT", "70000"));
		assertThrows(Exception.class, () -> cf.setParamValue("NETWORK_CONFIG", "NOPE", "1"));
		// The hex form is accepted and written back verbatim, since the reopened conf returns
		// "0x1771" unchanged.
		cf.setParamValue("NETWORK_CONFIG", "PORT", "0x1771");
		cf.write();
		ConfFile again = ConfFile.getInstance(home.toString(), home + "/admin/oscar.conf");
		assertEquals("0x1771", again.getParameterStateByName("NETWORK_CONFIG", "PORT").getValue());
		// The quoted NOTE line survives write with its quotes and space intact.
		assertTrue(Files.readString(home.resolve("admin/oscar.conf")).contains("NOTE='x y'"));
		// Resetting the group puts back the template default, so the lookup then yields 2003 in
		// place of the written value.
		again.setDefaultValue("NETWORK_CONFIG");
		assertEquals("2003", again.getValueInTableIfNullUseDefault("PORT", "NETWORK_CONFIG"));
	}

	@Test
	void missingConfGivesTemplateDefaultsAndBadValuesAreRefused() throws Exception {
		home("");
		// Deleting the conf leaves only the templates, so loading falls back to their defaults.
		Files.delete(home.resolve("admin/oscar.conf"));
		assertEquals("2003", ConfFile.getInstance(home.toString(), null)
				.getParameterStateByName("NETWORK_CONFIG", "PORT").getValue());
		// A directory given as the conf path is refused at load.
		assertThrows(Exception.class, () -> ConfFile.getInstance(home.toString(), home + "/admin"));
		Files.writeString(home.resolve("admin/oscar.conf"), "PORT=0\n");
		assertThrows(Exception.class, () -> ConfFile.getInstance(home.toString(), null));
		// The third argument false loads the out-of-range PORT=0 unchecked, whereas the default
		// load just above throws on it.
		assertEquals("0", ConfFile.getInstance(home.toString(), null, false)
				.getParameterStateByName("NETWORK_CONFIG", "PORT").getValue());
	}

	@Test
	void savesAParameterWithoutCommentAndReportsAFailedSave() throws Exception {
		home("PORT=5432\n");
		for (String t : new String[] { "confTemp.xml", "confTemp-en.xml" }) {
			Path p = home.resolve("admin").resolve(t);
			// Stripping every comment element makes write handle parameters without a comment,
			// which yields the bare "PORT=5432\n" line.
			Files.writeString(p, Files.readString(p).replaceAll("<comment>.*</comment>", ""));
		}
		ConfFile.getInstance(home.toString(), null).write();
		assertTrue(Files.readString(home.resolve("admin/oscar.conf")).contains("PORT=5432\n"));
		// A path under a missing directory still loads; the failure only appears at write.
		ConfFile lost = ConfFile.getInstance(home.toString(), home + "/none/oscar.conf");
		assertThrows(Exception.class, () -> lost.write());
	}

	/**
	 * Builds a state whose property has an empty default and the given bounds; a null bound leaves
	 * that side open, so -2.5 passes with only a maximum of 9.
	 */
	private static ParameterState state(String name, String type, String min, String max) {
		ParameterProperty p = new ParameterProperty();
		p.setName(name);
		p.setType(type);
		p.setDefVal("");
		p.setMinValue(min);
		p.setMaxValue(max);
		ParameterState s = new ParameterState();
		s.setParaProperty(p);
		return s;
	}

	@Test
	void valueRulesOfEachType() throws Exception {
		assertEquals("-2.5", state("F", "float", null, "9").setValue("-2.5"));
		assertEquals("0", state("F", "float", null, null).setValue("0"));
		assertThrows(Exception.class, () -> state("F", "float", "1", null).setValue("0.5"));
		assertEquals("off", state("B", "bool", null, null).setValue("off"));
		assertThrows(Exception.class, () -> state("B", "bool", null, null).setValue("maybe"));
		// Quotes are stripped and the level is lower-cased before it is checked.
		assertEquals("warning", state("CLIENT_MIN_MESSAGES", "string", null, null).setValue("'WARNING'"));
		assertThrows(Exception.class, () -> state("CLIENT_MIN_MESSAGES", "string", null, null).setValue("loud"));
		assertThrows(Exception.class, () -> state("READ_WRITE_MODE", "string", null, null).setValue("write"));
		assertEquals("U,S", state("SEARCH_PATH", "string", null, null).setValue("U,S"));
		// SEARCH_PATH takes two comma-separated entries but refuses three.
		assertThrows(Exception.class, () -> state("SEARCH_PATH", "string", null, null).setValue("U,S,T"));
		// The "o" prefix reads the digits as octal: 1×8 + 7 = 15.
		assertEquals(15, StringParser.parserToLong("o17"));
	}
}
