// Stand-in of the Bukkit API (see README): marks a class whose @EventHandler methods get events.
package org.bukkit.event;

public interface Listener {
}
