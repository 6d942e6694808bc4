/*
 * Drives RsParamPanel's fields and buttons and compares the whole argument string from
 * getParameters with the exact expected text, first with defaults and then after changes. The
 * leading connection switches come from StandInDb.REGISTER and the database name passed to the
 * constructor.
 */
package com.fenvevo.bkrs.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvevo.Gui;
import com.fenvevo.bkrs.command.StandInDb;

import org.junit.jupiter.api.Test;

class RsParamPanelTest {
	/** The restore options in the key=value form osrimp reads; the source and target users go together. */
	@Test
	void parameters() throws Exception {
		RsParamPanel p = Gui.edt(() -> new RsParamPanel(StandInDb.REGISTER, "osrdb", null, "t"));
		String db = "-uSYSDBA/sysdba -h127.0.0.1 -p2003 -dosrdb file=/tmp/a.osr ";
		p.fileTxt.setText("/tmp/a.osr");
		assertEquals(db + "mode=entirety ignore=false marklogging=false enablelogging=false deletetabledata=false"
				+ " view=true sequence=true procedure=true constraint=true index=true trigger=true package=true"
				+ " synonym=true", p.getParameters());
		// With both user fields empty the answer is "noFromTo"; once both hold names it becomes
		// "fromTo".
		assertEquals("noFromTo", p.validateFromToUser());

		Gui.edt(() -> {
			p.logTxt.setText("/tmp/a.log");
			// Index 3 of the decrypt mode box puts decrypted=CBC into the string, after log= and
			// before mode=.
			p.decryptModeCbx.setSelectedIndex(3);
			p.ignoreTRbtn.doClick();
			p.deletetabledataTRbtn.doClick();
			// Choosing define-only changes mode=entirety to mode=defineonly.
			p.defineonlyRbtn.doClick();
			p.viewFrbtn.doClick();
			p.fromuserTxt.setText("A");
			p.touserTxt.setText("B");
		});
		assertEquals(db + "log=/tmp/a.log decrypted=CBC mode=defineonly ignore=true marklogging=false"
				+ " enablelogging=false deletetabledata=false view=false sequence=true procedure=true constraint=true"
				+ " index=true trigger=true package=true synonym=true fromuser=A touser=B", p.getParameters());
		assertEquals("fromTo", p.validateFromToUser());
	}
}
