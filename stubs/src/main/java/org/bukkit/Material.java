// Stand-in of the Bukkit API (see README): a handful of items with their legacy numeric ids.
package org.bukkit;

public enum Material {
    DIRT(3), DIAMOND(264), GOLDEN_APPLE(322);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) {
                return m;
            }
        }
        return null;
    }

    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }
}
