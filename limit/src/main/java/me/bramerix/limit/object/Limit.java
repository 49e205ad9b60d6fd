/*
 * Holds one entry of the Limits config section, read in full when constructed; LimitManager builds
 * one per key and reads it through the getters during its checks. Except material and materialid,
 * every field is final.
 */
package me.bramerix.limit.object;

import java.util.List;

import me.bramerix.limit.Main;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Limit {
	private final String name;
	private final String typematerial;
	/**
	 * Left non-final because the constructor fills only one of these two; the other keeps null or
	 * 0.
	 */
	private String material;
	private int materialid;
	private final int data;
	private final int playerlimit;
	private final int viplimit;
	private final String permission;
	private final String nolimitspermission;
	private final List<String> playermessagetoenderchest;
	private final List<String> playermessagedrop;
	private final List<String> vipmessagedrop;
	private final List<String> vipmessagetoenderchest;
	
	/**
	 * name is the key under Limits; a missing key with no default gives null for strings, 0 for
	 * numbers and an empty list for messages.
	 */
	public Limit(String name) {
		this.name = name;
		this.typematerial = Main.getPlugin().getConfig().getString("Limits." + name + ".typematerial");
		this.data = Main.getPlugin().getConfig().getInt("Limits." + name + ".data");
		this.playerlimit = Main.getPlugin().getConfig().getInt("Limits." + name + ".playerlimit");
		this.viplimit = Main.getPlugin().getConfig().getInt("Limits." + name + ".viplimit");
		this.permission = Main.getPlugin().getConfig().getString("Limits." + name + ".permission");
		this.nolimitspermission = Main.getPlugin().getConfig().getString("Limits." + name + ".nolimitspermission");
		// Messages nest under the destination and then the tier, for instance enderchest.player.
		this.playermessagetoenderchest = Main.getPlugin().getConfig().getStringList("Limits." + name + ".enderchest.player");
		this.playermessagedrop = Main.getPlugin().getConfig().getStringList("Limits." + name + ".drop.player");
		this.vipmessagedrop = Main.getPlugin().getConfig().getStringList("Limits." + name + ".drop.vip");
		this.vipmessagetoenderchest = Main.getPlugin().getConfig().getStringList("Limits." + name + ".enderchest.vip");
		// Only one of material and materialid gets filled: "name" in any case reads a string, any
		// other value reads a numeric id.
		if ("name".equalsIgnoreCase(typematerial)) {
			this.material = Main.getPlugin().getConfig().getString("Limits." + name + ".material");
		} else {
			this.materialid = Main.getPlugin().getConfig().getInt("Limits." + name + ".material");
		}
	}
	
	public String getName() {
		return name;
	}
	
	public String getPermission() {
		return permission;
	}
	
	public String getNoLimitsPermission() {
		return nolimitspermission;
	}
	
	public String getType() {
		return typematerial;
	}
	
	public String getMaterial() {
		return material;
	}
	
	public int getMaterialId() {
		return materialid;
	}
	
	public ItemStack getItemStack() {
		ItemStack is = null;
		// Matches "name" or "id" ignoring case and returns null for any other type; the stack has
		// amount 1 and no data, so callers compare data separately.
		if (getType().equalsIgnoreCase("name")) {
			is = new ItemStack(Material.getMaterial(getMaterial()));
		} else if (getType().equalsIgnoreCase("id")) {
			is = new ItemStack(Material.getMaterial(getMaterialId()));
		}
		return is;
	}
	
	/**
	 * Compared with the item's legacy data byte and passed as the durability when stacks are
	 * built.
	 */
	public int getData() {
		return data;
	}
	
	public List<String> getPlayerMessageToEnderchest() {
		return playermessagetoenderchest;
	}
	
	public List<String> getVipMessageToEnderchest() {
		return vipmessagetoenderchest;
	}
	
	public List<String> getPlayerMessageDrop() {
		return playermessagedrop;
	}
	
	public List<String> getVipMessageDrop() {
		return vipmessagedrop;
	}
	
	/**
	 * Both limits are inclusive: the manager acts only when the count is above them.
	 */
	public int getPlayerLimit() {
		return playerlimit;
	}
	
	public int getVipLimit() {
		return viplimit;
	}
}
