/*
 * Drives the Limit plug-in end to end. Each test builds a Server over a fresh temporary folder,
 * loads the plug-in from the test class path, types commands and compares what was printed with
 * the expected chat lines, inventories and drops. enable must come before run, and run clears the
 * captured output first, so each assertion sees only its own commands' lines. The tests expect the
 * bundled config.yml to hold a diamond limit (64, VIP 128) followed by an apple limit by id 322
 * with data 1 (2, VIP 4), with the timed check off unless a test rewrites the file.
 */
package me.bramerix.limit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
	/**
	 * JUnit gives each test its own empty folder, so the default config.yml is copied afresh
	 * unless a test writes one first.
	 */
	@TempDir
	File dir;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	
	private void enable() throws Exception {
		server = new Server(dir, new PrintStream(out, true, StandardCharsets.UTF_8));
		// The test's own class loader finds plugin.yml and config.yml on the test class path, so
		// no jar has to be built.
		server.load(getClass().getClassLoader());
	}
	
	/** What the server printed for these commands. */
	private String run(String... commands) {
		// Dropping earlier output keeps the join and give lines out of the returned text.
		out.reset();
		for (String command : commands) {
			server.command(command);
		}
		return out.toString(StandardCharsets.UTF_8);
	}
	
	@Test
	void enablingLoadsTheConfigAndInteractMovesTheExcessToTheEnderChest() throws Exception {
		enable();
		assertTrue(new File(dir, "plugins/Limit/config.yml").isFile());
		List<Limit> limits = LimitManager.getLimits();
		assertEquals(2, limits.size());
		Limit diamond = limits.get(0);
		Limit apple = limits.get(1);
		assertEquals(List.of("diamond", "name", "DIAMOND", 0, 64, 128, "limit.vip.diamond", "limit.nolimits.diamond"),
				List.of(diamond.getName(), diamond.getType(), diamond.getMaterial(), diamond.getData(), diamond.getPlayerLimit(),
						diamond.getVipLimit(), diamond.getPermission(), diamond.getNoLimitsPermission()));
		assertEquals(List.of("enchantedapple", "id", 322, 1, 2, 4, "limit.vip.enchantedapple", "limit.nolimits.enchantedapple"),
				List.of(apple.getName(), apple.getType(), apple.getMaterialId(), apple.getData(), apple.getPlayerLimit(),
						apple.getVipLimit(), apple.getPermission(), apple.getNoLimitsPermission()));
		for (List<String> messages : List.of(apple.getPlayerMessageToEnderchest(), apple.getVipMessageToEnderchest(),
				apple.getPlayerMessageDrop(), apple.getVipMessageDrop())) {
			assertTrue(messages.get(0).contains("{LIMIT}"));
		}
		
		run("join steve", "give steve DIAMOND 70");
		// The 70 diamonds sit as 64 and 6. With a limit of 64, the 6 over it go to the empty ender
		// chest.
		assertEquals("[steve] §cYou may carry 64 diamonds: §e6 §cwent to your ender chest.\n", run("interact steve DIAMOND"));
		assertEquals("steve inventory: DIAMOND x64\nsteve ender chest: DIAMOND x6\nground: empty\n", run("show steve"));
	}
	
	@Test
	void whatTheEnderChestCannotTakeIsDroppedAtThePlayersFeet() throws Exception {
		enable();
		// 1728 is 27 slots of 64, so the ender chest is full and all 6 extra diamonds fall to the
		// ground.
		run("join steve", "ender steve DIRT 1728", "give steve DIAMOND 70");
		assertEquals("[steve] §cYou may carry 64 diamonds and your ender chest is full: §e6 §cwere dropped.\ndropped DIAMOND x6\n",
				run("interact steve DIAMOND"));
		String shown = run("show steve");
		assertTrue(shown.startsWith("steve inventory: DIAMOND x64\n") && shown.endsWith("ground: [DIAMOND x6]\n"), shown);
		
		// One free slot takes 64 of the excess and the rest drops.
		run("join alex", "ender alex DIRT 1664", "give alex DIAMOND 200", "join vip", "perm vip limit.vip.diamond", "ender vip DIRT 1664",
				"give vip DIAMOND 200");
		// alex holds 200 diamonds against a limit of 64, so 136 are over. The one free slot takes
		// 64 and 72 drop, yet the message still reports all 136. vip's limit of 128 leaves 72
		// over: 64 go in and 8 drop.
		assertEquals("[alex] §cYou may carry 64 diamonds: §e136 §cwent to your ender chest.\ndropped DIAMOND x72\n"
				+ "[vip] §aVIP: you may carry 128 diamonds: §e72 §awent to your ender chest.\ndropped DIAMOND x8\n",
				run("interact alex DIAMOND", "interact vip DIAMOND"));
		shown = run("show alex", "show vip");
		assertTrue(shown.contains("alex inventory: DIAMOND x64\n") && shown.contains("vip inventory: DIAMOND x64, DIAMOND x64\n")
				&& shown.contains("DIRT x64, DIAMOND x64\nground"), shown);
	}
	
	@Test
	void holdersOfTheLimitsPermissionGetTheVipLimitByNameAndById() throws Exception {
		enable();
		// Id 322 with data 1 matches the apple limit. 6 apples against the VIP limit of 4 leave 2
		// over, just as 130 diamonds against 128 do.
		run("join vip", "perm vip limit.vip.diamond", "perm vip limit.vip.enchantedapple", "give vip DIAMOND 130", "give vip 322 6 1");
		assertEquals("[vip] §aVIP: you may carry 128 diamonds: §e2 §awent to your ender chest.\n"
				+ "[vip] §aVIP: you may carry 4 enchanted apples: §e2 §awent to your ender chest.\n",
				run("interact vip DIAMOND", "interact vip 322 1"));
		assertEquals("vip inventory: DIAMOND x64, DIAMOND x64, GOLDEN_APPLE:1 x4\nvip ender chest: DIAMOND x2, GOLDEN_APPLE:1 x2\nground: empty\n",
				run("show vip"));
	}
	
	@Test
	void theTimedCheckRunsEveryTimecheckSecondsOverAllOnlinePlayersAndLimits() throws Exception {
		File config = new File(dir, "plugins/Limit/config.yml");
		config.getParentFile().mkdirs();
		// The file is written before enable, so it is already in place when the plug-in starts,
		// and only checktask differs from the bundled one.
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			Files.writeString(config.toPath(), new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("checktask: false", "checktask: true"));
		}
		enable();
		run("join steve", "join vip", "join bob", "perm vip limit.vip.enchantedapple", "perm bob limit.nolimits.diamond",
				"give steve DIAMOND 70", "give steve 322 3 1", "give vip 322 6 1", "give bob DIAMOND 70", "join alex", "ender alex DIRT 1664",
				"give alex DIAMOND 200", "join ann", "perm ann limit.vip.diamond", "ender ann DIRT 1664", "give ann DIAMOND 200");
		// With the timed check on, an interact prints nothing, and no check runs before tick 100.
		assertEquals("", run("interact steve DIAMOND", "tick 99"));
		// Players are checked in join order. bob holds the no-limits permission for diamonds, so
		// his 70 pass without a line.
		assertEquals("[steve] §cYou may carry 64 diamonds: §e6 §cwent to your ender chest.\n"
				+ "[steve] §cYou may carry 2 enchanted apples: §e1 §cwent to your ender chest.\n"
				+ "[vip] §aVIP: you may carry 4 enchanted apples: §e2 §awent to your ender chest.\n"
				+ "[alex] §cYou may carry 64 diamonds: §e136 §cwent to your ender chest.\ndropped DIAMOND x72\n"
				+ "[ann] §aVIP: you may carry 128 diamonds: §e72 §awent to your ender chest.\ndropped DIAMOND x8\n", run("tick 1"));
		assertTrue(run("show vip").startsWith("vip inventory: GOLDEN_APPLE:1 x4\nvip ender chest: GOLDEN_APPLE:1 x2\n"));
		assertTrue(run("show bob").startsWith("bob inventory: DIAMOND x64, DIAMOND x6\nbob ender chest: empty\n"));
		// One more diamond is caught only at tick 200, 100 ticks after the first check.
		assertEquals("", run("give steve DIAMOND 1", "tick 99"));
		assertTrue(run("tick 1").contains("§e1 §cwent"));
	}
	
	@Test
	void anIdLimitChecksItsOwnDataValueAndSparesTheNoLimitsPermission() throws Exception {
		enable();
		run("join steve", "give steve GOLDEN_APPLE 5", "give steve 322 3 1", "join alex", "perm alex limit.nolimits.enchantedapple",
				"give alex 322 3 1");
		// Nothing is printed for an empty hand, for plain golden apples with data 0, or for alex,
		// whose no-limits permission covers the apples.
		assertEquals("", run("interact steve", "interact steve GOLDEN_APPLE", "interact alex 322 1"));
		assertEquals("alex inventory: GOLDEN_APPLE:1 x3\nalex ender chest: empty\nground: empty\n", run("show alex"));
		// Only the 3 apples with data 1 count against the limit of 2, so 1 moves and the 5 plain
		// ones stay.
		assertEquals("[steve] §cYou may carry 2 enchanted apples: §e1 §cwent to your ender chest.\n", run("interact steve 322 1"));
		assertEquals("steve inventory: GOLDEN_APPLE x5, GOLDEN_APPLE:1 x2\nsteve ender chest: GOLDEN_APPLE:1 x1\nground: empty\n",
				run("show steve"));
	}
}
