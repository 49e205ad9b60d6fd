package me.bramerix.limit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import me.bramerix.limit.manager.LimitManager;
import me.bramerix.limit.object.Limit;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Enables the plug-in through the stand-in server's own loading code and drives it with the
 * server's commands, as a user types them.
 */
class LimitTest {
	@TempDir
	File dir;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	
	private void enable() throws Exception {
		server = new Server(dir, new PrintStream(out, true, StandardCharsets.UTF_8));
		server.load(getClass().getClassLoader());
	}
	
	/** What the server printed for these commands. */
	private String run(String... commands) {
		out.reset();
		for (String command : commands) {
			server.command(command);
		}
		return out.toString(StandardCharsets.UTF_8);
	}
	
	@Test
	void enablingWritesTheDefaultConfigAndInteractChecksTheLimits() throws Exception {
		enable();
		assertTrue(new File(dir, "plugins/Limit/config.yml").isFile());
		List<Limit> limits = LimitManager.getLimits();
		assertEquals(2, limits.size());
		Limit diamond = limits.get(0);
		Limit apple = limits.get(1);
		assertEquals(List.of("diamond", "name", "DIAMOND", 0, 64, 128, "limit.vip.diamond", "limit.nolimits.diamond"),
				List.of(diamond.getName(), diamond.getType(), diamond.getMaterial(), diamond.getData(), diamond.getPlayerLimit(),
						diamond.getVipLimit(), diamond.getPermission(), diamond.getNoLomitsPermission()));
		assertEquals(List.of("enchantedapple", "id", 322, 1, 2, 4, "limit.vip.enchantedapple", "limit.nolimits.enchantedapple"),
				List.of(apple.getName(), apple.getType(), apple.getMateriall(), apple.getData(), apple.getPlayerLimit(),
						apple.getVipLimit(), apple.getPermission(), apple.getNoLomitsPermission()));
		for (List<String> messages : List.of(apple.getPlayerMessageToEnderchest(), apple.getVipMessageToEnderchest(),
				apple.getPlayerMessageDrop(), apple.getVipMessageDrop())) {
			assertTrue(messages.get(0).contains("{LIMIT}"));
		}
		
		run("join steve", "give steve DIAMOND 70", "interact steve DIAMOND");
		assertTrue(run("show steve").contains("steve ender chest: DIAMOND x6"));
	}
}
