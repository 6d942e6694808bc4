package com.fenvevo.util.gui;

import java.awt.AWTPermission;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.io.FilePermission;
import java.lang.reflect.Method;
import java.net.URI;

import sun.awt.AppContext;

/**
 * Desktop is a class that allows Java Application to interact with desktop 
 * features such as, for supported platforms, launching a web browser
 * for viewing a URL.
 * 
 */
public class OscarDesktop {

    /**
     * Return the Desktop associated with the current AppContext.
     * If the application is running in a headless environment, an
     * HeadlessException is thrown.
     * 
     * @return the Desktop associated with the current AppContext
     * @throws HeadlessException
     */
    public synchronized static OscarDesktop getDesktop() {
        // Checked first, so a headless JVM always fails here before any AppContext lookup or
        // instance creation.
        if (GraphicsEnvironment.isHeadless()) {
            throw new HeadlessException();
        }
        // One instance per AppContext, created on first use; the method is synchronized on the
        // class so two callers in one context cannot each create and store an instance.
        final sun.awt.AppContext context = sun.awt.AppContext.getAppContext();
        OscarDesktop desktop = (OscarDesktop) context.get(OscarDesktop.class);
        if (desktop == null) {
            desktop = new OscarDesktop();
            context.put(OscarDesktop.class, desktop);
        }
        return desktop;
    }

    

    /**
     * Launches the browser with the default uri
     * 
     * @param uri
     *            the default uri
     * @throws Exception
     */
    public void browse(URI uri) throws Exception {
        // A failed permission check is recorded, not rethrown; the method then returns without
        // opening anything.
        SecurityException securityException = null;
        try {
            checkAWTPermission();
            checkExec();
        } catch (SecurityException se) {
            securityException = se;
        }
        // The null check comes after the permission checks, so a null uri always throws
        // NullPointerException, even when permission was denied.
        if (uri == null) {
            throw new NullPointerException();
        }
        if (securityException == null) {
            String osName = System.getProperty("os.name");
            // Reached via reflection so this class still loads on platforms without
            // com.apple.eio.FileManager.
            if (osName.startsWith("Mac OS")) {
                Class fileMgr = Class.forName("com.apple.eio.FileManager");
                Method openURL = fileMgr.getDeclaredMethod("openURL", new Class[] { String.class });
                openURL.invoke(null, new Object[] { uri.toString() });
            } else if (osName.startsWith("Windows")) {
                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + uri.toString());
            } else {
                String[] browsers = { "firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape", "uos-browser" };
                String browser = null;
                // Stops at the first name that "which" finds, so the array order is the order of
                // preference.
                for (int count = 0; count < browsers.length && browser == null; count++) {
                    Process process = Runtime.getRuntime().exec(new String[] { "which", browsers[count] });
                    boolean istinstalled = false;
                    // poll until "which" has finished; exit code 0 means the browser was found
                    while (true) {
                        try {
                            istinstalled = process.exitValue() == 0;
                            break;
                        } catch (IllegalThreadStateException itse) {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException ex) {
                                // An interrupt ends the call: the pending "which" process is
                                // killed and no browser is launched.
                                process.destroy();
                                return;
                            }
                        }
                    }
                    if (istinstalled) {
                        browser = browsers[count];
                    }
                }
                // When none of the listed browsers is found, nothing is launched and no exception
                // is raised.
                if (browser != null) {
                    Runtime.getRuntime().exec(new String[] { browser, uri.toString() });
                }
            }
        }
    }

   

    /**
     * Both checks do nothing when no SecurityManager is installed.
     */
    private void checkAWTPermission() {
        SecurityManager security = System.getSecurityManager();
        if (security != null) {
            security.checkPermission(new AWTPermission("showWindowWithoutWarningBanner"));
        }
    }

    private void checkExec() throws SecurityException {
        SecurityManager security = System.getSecurityManager();
        if (security != null) {
            security.checkPermission(new java.io.FilePermission("<<ALL FILES>>", "execute"));
        }
    }

   

}
