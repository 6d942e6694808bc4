package com.fenvevo.util.gui;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * On Linux the URL goes to the first browser found on the PATH; the runs put the stand-in
 * browser (stubs/bin) first, which writes what it was asked to open to /tmp/fenvevo-browser.log.
 */
class OscarDesktopTest {
	@Test
	void opensTheUrlInTheBrowser() throws Exception {
		Path log = Paths.get(System.getenv().getOrDefault("FENVEVO_BROWSER_LOG", "/tmp/fenvevo-browser.log"));
		String url = "http://127.0.0.1:8080/help/index.html?t=" + System.nanoTime();
		OscarDesktop desktop = OscarDesktop.getDesktop();
		assertSame(desktop, OscarDesktop.getDesktop());
		desktop.browse(new URI(url));
		for (int i = 0; i < 100 && !(Files.exists(log) && Files.readString(log).contains(url + "\n")); i++) {
			Thread.sleep(50);
		}
		assertTrue(Files.readString(log).contains(url + "\n"));
	}
}
