/*
 * Drives the captcha plugin through the Bukkit stub's console commands and ticks, asserting on
 * what the stub prints. Each test starts from a freshly copied default config with output
 * captured, so settings edited by one test don't leak into the next.
 */
package fr.renlalio.captcha;

import static org.bukkit.Bukkit.server;
import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.nio.charset.StandardCharsets;

import org.junit.*;

public class MainTest {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Path config = Paths.get("target/CaptchaReloaded/config.yml");

	@Before
	public void start() throws Exception {
		server.disable();
		Files.deleteIfExists(config);
		// Redirected before enable so that the plugin's load messages are captured.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server.enable(Main.class.getClassLoader());
	}

	private String run(String command, int ticks){
		out.reset();
		server.command(command.split(" "));
		while(ticks-- > 0)
			server.tick();
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private String answer(String player, boolean right){
		// The text after the first '[' lists the items; entries 0 to 8 are the top row, and the
		// answer slots are 18 to 26.
		String[] slots = run("join " + player, 20).split("\\[")[1].split(", ");
		// Clicks answer slot 18+i wherever the top block is REDSTONE; when wrong, slot 0 is
		// inverted instead, e.g. an EMERALD top slot 0 gets slot 18 clicked, so exactly one slot
		// mismatches.
		for(int i = 0; i < 9; i++)
			if(slots[i].startsWith("R") == (right || i > 0))
				run("click " + player + " " + (18 + i), 0);
		// Slot 13 confirms; the later click and the 20 ticks must print nothing for the callers'
		// equality asserts to pass.
		return run("click " + player + " 13", 0) + run("click " + player + " 18", 20);
	}

	@Test
	public void startStopAndEditedSettings() throws Exception {
		assertEquals("CaptchaReloaded is loading...\nCaptchaReloaded is loaded! Made by Kestrel#0000.\n", out.toString());
		assertTrue(Files.exists(config));
		out.reset();
		server.disable();
		assertEquals("CaptchaReloaded is shutting down...\n", out.toString());
		Files.write(config, "inventoryName: '&1Mine'".getBytes());
		server.enable(Main.class.getClassLoader());
		assertTrue(run("join fay", 20).startsWith("fay sees Inventory(name=§1Mine,"));
	}

	@Test
	public void joinOpensWindowAfterOneSecond(){
		String glass = "(STAINED_GLASS_PANE:14 '§7Copy above', ){4}";
		// The window appears on tick 20, one second after the join.
		assertEquals("", run("join ann", 19));
		assertTrue(run("", 1).matches("ann sees Inventory\\(name=§2Captcha, items=\\[((REDSTONE|EMERALD)_BLOCK:0, ){9}" + glass + "INK_SACK:10 '§aConfirm', " + glass + "(EMERALD_BLOCK:0 ' '(, |]\\)\n)){9}"));
	}

	@Test
	public void clickTurnsAnswerBlockOnly(){
		run("join bea", 20);
		assertTrue(run("click bea 26", 0).endsWith(", REDSTONE_BLOCK:0 ' '])\n"));
		// Clicks on top-row, pane and negative slots must print nothing.
		assertEquals("", run("click bea 0", 0) + run("click bea 9", 0) + run("click bea -999", 0));
	}

	@Test
	public void confirmClosesOrKicks(){
		assertEquals("cid reads: §aWelcome!\n", answer("cid", true));
		assertEquals("dan is kicked: §cWrong captcha\n", answer("dan", false));
	}

	@Test
	public void closedWindowOpensAgain(){
		String window = run("join eve", 20);
		assertEquals("", run("close eve", 0));
		assertEquals(window, run("", 1));
	}
}
