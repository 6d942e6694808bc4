package com.fenvevo.anywhere;

/**
 * IP地址格式的判断
 */
public class MatchIpAdress {

	/**
	 * Four dot-separated decimal parts of one to three digits, each 0 to 255, e.g. "127.0.0.1".
	 * null gives false.
	 */
	public static boolean isIPv4(String ip) {
		if (ip == null) {
			return false;
		}
		String[] parts = ip.split("\\.", -1);
		if (parts.length != 4) {
			return false;
		}
		for (int i = 0; i < parts.length; i++) {
			if (!parts[i].matches("[0-9]{1,3}") || Integer.parseInt(parts[i]) > 255) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Eight colon-separated groups of one to four hex digits, where one "::" stands for one or
	 * more zero groups and the last two groups may be written as an IPv4 address, e.g. "::1",
	 * "fe80::1:2" or "::ffff:127.0.0.1". null gives false.
	 */
	public static boolean isIPv6(String ip) {
		if (ip == null) {
			return false;
		}
		int gap = ip.indexOf("::");
		if (gap != -1 && ip.indexOf("::", gap + 1) != -1) {
			return false;
		}
		String[] parts = gap == -1 ? new String[] { ip } : new String[] { ip.substring(0, gap), ip.substring(gap + 2) };
		int count = 0;
		for (int p = 0; p < parts.length; p++) {
			if (gap != -1 && parts[p].equals("")) {
				continue;
			}
			String[] groups = parts[p].split(":", -1);
			for (int i = 0; i < groups.length; i++) {
				if (p == parts.length - 1 && i == groups.length - 1 && isIPv4(groups[i])) {
					count += 2;
				} else if (groups[i].matches("[0-9a-fA-F]{1,4}")) {
					count++;
				} else {
					return false;
				}
			}
		}
		return gap == -1 ? count == 8 : count < 8;
	}
}
