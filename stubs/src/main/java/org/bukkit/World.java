// Stand-in of the Bukkit API (see README): keeps and reports what is dropped.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {
    private final PrintStream out;
    final List<ItemStack> dropped = new ArrayList<>();

    public World(PrintStream out) {
        this.out = out;
    }

    public void dropItem(Location location, ItemStack item) {
        dropped.add(item);
        out.println("dropped " + item);
    }
}
