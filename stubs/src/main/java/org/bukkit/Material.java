// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	POTATO_ITEM, BAKED_POTATO
}
