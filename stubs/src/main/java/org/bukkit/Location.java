// Stand-in of the Bukkit API (see README): a place is only the world it is in.
package org.bukkit;

public class Location {
    private final World world;

    public Location(World world) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }
}
