// Stand-in of the Bukkit API (see README): a player with an inventory, an ender chest and permissions.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.inventory.Inventory;

public class Player {
    private final String name;
    private final Location location;
    private final PrintStream out;
    private final Inventory inventory = new Inventory(36);
    private final Inventory enderChest = new Inventory(27);
    private final Set<String> permissions = new HashSet<>();

    public Player(String name, Location location, PrintStream out) {
        this.name = name;
        this.location = location;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Inventory getEnderChest() {
        return enderChest;
    }

    public Location getLocation() {
        return location;
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    /** The stand-in has no client to resend the inventory to. */
    public void updateInventory() {
    }
}
