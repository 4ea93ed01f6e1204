// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {

	public static String translateAlternateColorCodes(char c, String s) {
		// Keeps the code letter's case; Bukkit lowercases it.
		return s.replaceAll(Pattern.quote("" + c) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
