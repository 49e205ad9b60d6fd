/*
 * Enforces per-item carry limits on players, using the Limit entries loaded from the plugin
 * config's Limits section. setup must run before either check, since both walk the shared static
 * list it fills. For each limit that applies, the player's count of the item is compared with the
 * VIP limit if they hold the limit's permission, and with the player limit otherwise. The excess
 * goes to the ender chest when it has a free slot, or is dropped at the player's feet when it is
 * full, and the matching configured messages are sent.
 */
package me.bramerix.limit.manager;

import java.util.ArrayList;
import java.util.List;

import me.bramerix.limit.Main;
import me.bramerix.limit.object.Limit;
import me.bramerix.limit.util.ItemStackUtil;
import me.bramerix.limit.util.MessageUtil;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class LimitManager {
	/**
	 * Shared by setup, getLimits and both checks; getLimits hands out this same list, so changes
	 * made through it affect every later check.
	 */
	private static List<Limit> limits = new ArrayList<Limit>();
	
	/**
	 * Clearing first lets setup run again, for instance after a config reload, without duplicating
	 * entries; getKeys(false) yields only the direct children of Limits, one Limit per key.
	 */
	public static void setup() {
		limits.clear();
		for (String s : Main.getPlugin().getConfig().getConfigurationSection("Limits").getKeys(false)) {
			limits.add(new Limit(s));
		}
	}
	
	public static List<Limit> getLimits() {
		return limits;
	}
	
	/**
	 * Checks only limits whose material and data match the item the event carries, so it reacts to
	 * what the player is holding.
	 */
	@SuppressWarnings("deprecation")
	public static void checkInteract(Player p, PlayerInteractEvent e) {
		for (Limit l : getLimits()) {
			// Tested inside the loop, so an interaction with no item returns on the first limit
			// and nothing is checked.
			if (e.getItem() == null) {
				return;
			}
			// Both the material and the legacy data byte must match, so the same material with
			// another data value is not limited; nor is a holder of the no-limits permission.
			if (!e.getItem().getType().equals(l.getItemStack().getType()) || e.getItem().getData().getData() != l.getData() || p.hasPermission(l.getNoLimitsPermission())) {
				continue;
			} else {
				int amount = 0;
				ItemStack item = null;
				// When the type contains neither "name" nor "id", amount stays 0 and item stays
				// null, so no branch below fires while the limits are not negative.
				if (l.getType().contains("name")) {
					amount = ItemStackUtil.getAmountOfItem(Material.getMaterial(l.getMaterial()), p, (short)l.getData());
					if (p.hasPermission(l.getPermission())) {
						// The stack holds only the excess: with 70 counted and a VIP limit of 64
						// it is a stack of 6.
						item = new ItemStack(Material.getMaterial(l.getMaterial()), amount - l.getVipLimit(), (short)l.getData());
					} else {
						item = new ItemStack(Material.getMaterial(l.getMaterial()), amount - l.getPlayerLimit(), (short)l.getData());
					}
				} else if (l.getType().contains("id")) {
					amount = ItemStackUtil.getAmountOfItem(Material.getMaterial(l.getMaterialId()), p, (short)l.getData());
					if (p.hasPermission(l.getPermission())) {
						item = new ItemStack(Material.getMaterial(l.getMaterialId()), amount - l.getVipLimit(), (short)l.getData());
					} else {
						item = new ItemStack(Material.getMaterial(l.getMaterialId()), amount - l.getPlayerLimit(), (short)l.getData());
					}
				}
				if (p.hasPermission(l.getPermission())) {
					if (amount > l.getVipLimit()) {
						// firstEmpty returns -1 when the ender chest has no empty slot; the excess
						// is then dropped, and the return skips all remaining limits.
						if (p.getEnderChest().firstEmpty() == -1) {
							for (String message : l.getVipMessageDrop()) {
								// {LIMIT} is replaced by the excess, 6 in the example above,
								// before colour codes are converted.
								p.sendMessage(MessageUtil.fixColor(message.replace("{LIMIT}", String.valueOf(amount - l.getVipLimit()))));
							}
							p.getLocation().getWorld().dropItem(p.getLocation(), item);
							ItemStackUtil.remove(item, p, l.getVipLimit());
							return;
						} else if (p.getEnderChest().firstEmpty() != -1) {
							for (String message : l.getVipMessageToEnderchest()) {
								p.sendMessage(MessageUtil.fixColor(message.replace("{LIMIT}", String.valueOf(amount - l.getVipLimit()))));
							}
							// addItem returns whatever part of the stack did not fit, and that
							// part is dropped at the player's location.
							for (ItemStack left : p.getEnderChest().addItem(item).values()) {
								p.getLocation().getWorld().dropItem(p.getLocation(), left);
							}
							// No return here, so the loop goes on to the next limit.
							ItemStackUtil.remove(item, p, l.getVipLimit());
						}
					}
				} else {
					// Same handling as the VIP branch, with the player limit and the player
					// messages.
					if (amount > l.getPlayerLimit()) {
						if (p.getEnderChest().firstEmpty() == -1) {
							for (String message : l.getPlayerMessageDrop()) {
								p.sendMessage(MessageUtil.fixColor(message.replace("{LIMIT}", String.valueOf(amount - l.getPlayerLimit()))));
							}
							p.getLocation().getWorld().dropItem(p.getLocation(), item);
							ItemStackUtil.remove(item, p, l.getPlayerLimit());
							return;
						} else if (p.getEnderChest().firstEmpty() != -1) {
							for (String message : l.getPlayerMessageToEnderchest()) {
								p.sendMessage(MessageUtil.fixColor(message.replace("{LIMIT}", String.valueOf(amount - l.getPlayerLimit()))));
							}
							for (ItemStack left : p.getEnderChest().addItem(item).values()) {
								p.getLocation().getWorld().dropItem(p.getLocation(), left);
							}
							ItemStackUtil.remove(item, p, l.getPlayerLimit());
						}
					}
				}
			}
		}
	}
	
	/**
	 * Same as checkInteract but needs no held item, so every configured limit is applied to the
	 * player's inventory.
	 */
	public static void check(Player p) {
		for (Limit l : getLimits()) {
			// Unlike checkInteract there is no item match, so every limit counts its material in
			// the inventory; the drop branches below still return early and leave later limits
			// unchecked.
			if (p.hasPermission(l.getNoLimitsPermission())) {
				continue;
			}
			int amount = 0;
			ItemStack item = null;
			if (l.getType().contains("name")) {
				amount = ItemStackUtil.getAmountOfItem(Material.getMaterial(l.getMaterial()), p, (short)l.getData());
				if (p.hasPermission(l.getPermission())) {
					item = new ItemStack(Material.getMaterial(l.getMaterial()), amount - l.getVipLimit(), (short)l.getData());
				} else {
					item = new ItemStack(Material.getMaterial(l.getMaterial()), amount - l.getPlayerLimit(), (short)l.getData());
				}
			} else if (l.getType().contains("id")) {
				amount = ItemStackUtil.getAmountOfItem(Material.getMaterial(l.getMaterialId()), p, (short)l.getData());
				if (p.hasPermission(l.getPermission())) {
					item = new ItemStack(Material.getMaterial(l.getMaterialId()), amount - l.getVipLimit(), (short)l.getData());
				} else {
					item = new ItemStack(Material.getMaterial(l.getMaterialId()), amount - l.getPlayerLimit(), (short)l.getData());
				}
			}
			if (p.hasPermission(l.getPermission())) {
				if (amount > l.getVipLimit()) {
					if (p.getEnderChest().firstEmpty() == -1) {
						for (String message : l.getVipMessageDrop()) {
							p.sendMessage(MessageUtil.fixColor(message.replace("{LIMIT}", String.valueOf(amount - l.getVipLimit()))));
						}
						p.getLocation().getWorld().dropItem(p.getLocation(), item);
						ItemStackUtil.remove(item, p, l.getVipLimit());
						return;
					} else if (p.getEnderChest().firstEmpty() != -1) {
						for (String message : l.getVipMessageToEnderchest()) {
							p.sendMessage(MessageUtil.fixColor(message.replace("{LIMIT}", String.valueOf(amount - l.getVipLimit()))));
						}
						for (ItemStack left : p.getEnderChest().addItem(item).values()) {
							p.getLocation().getWorld().dropItem(p.getLocation(), left);
						}
						ItemStackUtil.remove(item, p, l.getVipLimit());
					}
				}
			} else {
				if (amount > l.getPlayerLimit()) {
					if (p.getEnderChest().firstEmpty() == -1) {
						for (String message : l.getPlayerMessageDrop()) {
							p.sendMessage(MessageUtil.fixColor(message.replace("{LIMIT}", String.valueOf(amount - l.getPlayerLimit()))));
						}
						p.getLocation().getWorld().dropItem(p.getLocation(), item);
						ItemStackUtil.remove(item, p, l.getPlayerLimit());
						return;
					} else if (p.getEnderChest().firstEmpty() != -1) {
						for (String message : l.getPlayerMessageToEnderchest()) {
							p.sendMessage(MessageUtil.fixColor(message.replace("{LIMIT}", String.valueOf(amount - l.getPlayerLimit()))));
						}
						for (ItemStack left : p.getEnderChest().addItem(item).values()) {
							p.getLocation().getWorld().dropItem(p.getLocation(), left);
						}
						ItemStackUtil.remove(item, p, l.getPlayerLimit());
					}
				}
			}
		}
	}
}
