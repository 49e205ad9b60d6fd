package me.bramerix.limit.listeners;

import me.bramerix.limit.manager.LimitManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteractListener implements Listener {

    @EventHandler
    public void onPlayerInteract (PlayerInteractEvent e){
        Player p = e.getPlayer();
        LimitManager.checkInteract(p, e);
        // Resends the inventory so the client shows items that checkInteract removed or moved.
        p.updateInventory();
    }
}
