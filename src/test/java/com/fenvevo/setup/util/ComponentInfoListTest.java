/*
 * Tests the setup component list: adding components with validation, parent and child lookups,
 * selection that spreads to children, and its two file forms, oin and XML. shape reduces a list to
 * its count and total size, then the id, type, parent and size of each component. That makes a
 * list loaded from a file comparable with the list that was written.
 */
package com.fenvevo.setup.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ComponentInfoListTest {
	@TempDir Path tmp;

	private static ComponentInfoList twoComponents() {
		ComponentInfoList l = new ComponentInfoList();
		// Component 1 is a root server of size 10 with only its Linux path set; component 2 is a
		// client child of 1, of size 5, with only the other path array set.
		assertTrue(l.addComponentInfo(1, ComponentInfoList.CMPTYPE_SERVER, 0, 10, "server", "S", null, new String[] { "bin\\oscar" }));
		assertTrue(l.addComponentInfo(2, ComponentInfoList.CMPTYPE_CLIENT, 1, 5, "client", "C", new String[] { "bin" }, null));
		return l;
	}

	/**
	 * For twoComponents the result is 2/15 1:98:0:10 2:99:1:5, where 98 and 99 are the server and
	 * client type codes.
	 */
	private static String shape(ComponentInfoList l) {
		StringBuilder sb = new StringBuilder(l.getCmpsNum() + "/" + l.getTotalSize());
		for (Object o : l.getCmpInfoArrayList()) {
			ComponentInfo c = (ComponentInfo) o;
			sb.append(" ").append(c.getID()).append(":").append(c.getType()).append(":").append(c.getParentID()).append(":").append(c.getSize());
		}
		return sb.toString();
	}

	@Test
	void queriesAndBothFileFormsRoundTrip() throws Exception {
		ComponentInfoList l = twoComponents();
		assertEquals("2/15 1:98:0:10 2:99:1:5", shape(l));
		ComponentInfo server = l.getComponentInfo(1);
		assertSame(server, l.getParentCmpInfo(2));
		assertEquals(1, l.getChildCmpsInfoOf(server).size());
		assertEquals(1, l.getRootCmpsInfo().size());
		assertEquals(2, ((ComponentInfo) l.getCertainTypeCmpsInfo(ComponentInfoList.CMPTYPE_CLIENT).get(0)).getID());
		l.setAllCmpsSelected(true);
		// Deselecting the server also deselects its child, so the count returned is 2 and nothing
		// stays selected.
		assertEquals(2, l.setSelected(server, false));
		assertEquals(0, l.getSelectedCmpsNum());

		// The oin form is written under the xml name with its extension changed, which is why
		// a.oin is loaded although a.xml was passed.
		l.generateCmpsInfoFile(tmp + "/a.xml");
		ComponentInfoList oin = new ComponentInfoList();
		oin.loadCmpsInfoFromFile(tmp + "/a.oin");
		assertEquals(shape(l), shape(oin));

		try (OutputStream out = new FileOutputStream(tmp + "/b.xml")) {
			new ComponentInfoListWriter().writeXmlFormat(l, out);
		}
		ComponentInfoList xml = new ComponentInfoList();
		xml.loadCmpsInfoFromFile(tmp + "/b.xml");
		assertEquals(shape(l), shape(xml));
		// Paths are kept as written, with backslashes, until convertToSystemBasedPath rewrites
		// them with the platform separator, a slash here.
		assertArrayEquals(new String[] { "bin\\oscar" }, xml.getComponentInfo(1).getLinuxInstallPath());
		xml.convertToSystemBasedPath();
		assertArrayEquals(new String[] { "bin/oscar" }, xml.getComponentInfo(1).getLinuxInstallPath());
	}

	@Test
	void writesASelfParentedComponentAndRefusesACutList() throws Exception {
		ComponentInfoList l = new ComponentInfoList();
		// The list is set directly, since addComponentInfo refuses id 0, and the writer must still
		// write this self-parented component.
		l.setCmpInfoArrayList(new java.util.ArrayList(java.util.List.of(
				new ComponentInfo(0, 0, 1, ComponentInfoList.CMPTYPE_SERVER, "server", "S", null, null))));
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		new ComponentInfoListWriter().writeXmlFormat(l, xml);
		assertTrue(xml.toString().contains("id=\"0\""), xml.toString());

		ByteArrayOutputStream oin = new ByteArrayOutputStream();
		new ComponentInfoListWriter().writeOinFormat(twoComponents(), oin);
		// Half of a valid oin stream must make the reader throw rather than load part of a list.
		byte[] cut = java.util.Arrays.copyOf(oin.toByteArray(), oin.size() / 2);
		assertThrows(Exception.class, () -> new ComponentInfoListReader().loadOinFormat(new ComponentInfoList(), new ByteArrayInputStream(cut)));
	}

	@Test
	void refusesBadAndRepeatedComponents() {
		ComponentInfoList l = twoComponents();
		// A repeated id, id 0, a negative type and a blank name are each refused, and the list
		// stays unchanged.
		assertFalse(l.addComponentInfo(1, 0, 0, 1, "again", "", null, null));
		assertFalse(l.addComponentInfo(0, 0, 0, 1, "zero", "", null, null));
		assertFalse(l.addComponentInfo(3, -1, 0, 1, "type", "", null, null));
		assertFalse(l.addComponentInfo(3, 0, 0, 1, " ", "", null, null));
		assertEquals("2/15 1:98:0:10 2:99:1:5", shape(l));
		// Loading a missing file leaves the components already in the list in place.
		l.loadCmpsInfoFromFile(tmp + "/none");
		assertEquals(2, l.getCmpsNum());
		assertEquals("x.oin", ComponentInfoList.getInfoFileName("x.xml", "oin"));
	}
}
