// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	final Material type;
	String name;

	public ItemStack(Material type) {
		this.type = type;
	}

	public ItemMeta getItemMeta() {
		ItemMeta meta = new ItemMeta();
		meta.setDisplayName(name);
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		name = meta.name;
	}

	public boolean isSimilar(ItemStack item) {
		return item != null && type == item.type && Objects.equals(name, item.name);
	}

	/**
	 * Bukkit prints ItemStack{TYPE x amount} instead.
	 */
	public String toString() {
		return type + (name == null ? "" : " " + name);
	}
}
