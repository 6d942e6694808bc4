/*
 * Tests the static RemoteCtrl calls against a ServiceAgent listening locally, which is started
 * with a password and a service description. The first test walks a whole session: query, start,
 * stop, a start-type change and a password change, with each change seen by the next query. The
 * second test checks the error codes for a wrong password, an unknown service, an invalid start
 * type and, once the agent is closed, an unreachable host.
 */
package com.fenvevo.remotectrl;

import static com.fenvevo.remotectrl.RemoteCtrl.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import stubs.agent.ServiceAgent;

class RemoteCtrlTest {
	private static final String H = "127.0.0.1";

	@Test
	void controlsTheAgentsServices() throws Exception {
		// The agent is closed in finally, so a failed assertion does not leave it running.
		ServiceAgent agent = new ServiceAgent("secret", "SVC:OSRDB");
		try {
			// Queries take no password, while start, stop, start-type and password changes each
			// take one.
			assertEquals(SM_SERVICE_STOPPED, queryServiceStatus(H, "SVC", null));
			assertEquals(RET_SUCCESS, startService(H, "SVC", null, "secret"));
			assertEquals(SM_SERVICE_RUNNING, queryServiceStatus(H, "SVC", null));
			assertEquals(RET_SUCCESS, stopService(H, "SVC", null, "secret"));
			assertEquals(SM_SERVICE_STOPPED, queryServiceStatus(H, "SVC", null));
			assertEquals(SM_SERVICE_MANUAL_START, queryServiceStartType(H));
			assertEquals(RET_SUCCESS, setServiceStartType(H, SM_SERVICE_AUTO_START, "secret"));
			assertEquals(SM_SERVICE_AUTO_START, queryServiceStartType(H));
			// After the change the old password is refused and the new one is accepted.
			assertEquals(RET_SUCCESS, changeRemoteCtrlPasswd(H, "secret", "new"));
			assertEquals(RET_AUTHENTICATION_ERROR, startService(H, "SVC", null, "secret"));
			assertEquals(RET_SUCCESS, startService(H, "SVC", null, "new"));
		} finally {
			agent.close();
		}
	}

	@Test
	void refusesWrongPasswordUnknownServiceBadTypeAndClosedPort() throws Exception {
		ServiceAgent agent = new ServiceAgent("secret", "SVC");
		try {
			assertEquals(RET_AUTHENTICATION_ERROR, stopService(H, "SVC", null, "wrong"));
			assertEquals(RET_AUTHENTICATION_ERROR, setServiceStartType(H, SM_SERVICE_AUTO_START, "wrong"));
			assertEquals(RET_AUTHENTICATION_ERROR, changeRemoteCtrlPasswd(H, "wrong", "x"));
			assertEquals(RET_WRONG_DBNAME_ERROR, startService(H, "NONE", null, "secret"));
			assertEquals(RET_WRONG_DBNAME_ERROR, queryServiceStatus(H, "NONE", null));
			// A start type of 7 is rejected as an invalid argument.
			assertEquals(RET_INVALIDARG_ERROR, setServiceStartType(H, 7, "secret"));
		} finally {
			agent.close();
		}
		// The short pause lets the agent finish closing before a network error is expected.
		Thread.sleep(100);
		assertEquals(RET_NETWORK_ERROR, queryServiceStatus(H, "SVC", null));
		assertEquals(RET_NETWORK_ERROR, startService(H, "SVC", null, "secret"));
	}

	@Test
	void md5OfAString() {
		// The standard MD5 test value for abc, written in upper-case hex.
		assertEquals("900150983CD24FB0D6963F7D28E17F72", new MD5().getMD5ofStr("abc"));
	}
}
