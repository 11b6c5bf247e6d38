/*
 * Runs one scripted session on the stub server before any test, capturing standard output with
 * color codes stripped; each test then searches that shared transcript for kicks, command replies,
 * a blocked command and shutdown, and one test calls the whitelist check directly.
 */
package dradadex;

import static org.junit.Assert.*;

import java.io.*;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.*;

public class MainTest {
	static String out;

	@BeforeClass
	public static void session() throws Exception {
		// A line starting with an online player's name is sent as that player; join and op lines
		// and lines from no online player go to the console.
		System.setIn(new ByteArrayInputStream("join Admin op\njoin Steve op\nop Steve\nAdmin /das\ndas reload\nSteve /das\nSteve /OP Steve\nAdmin /op Steve".getBytes()));
		var bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes));
		Bukkit.main(null);
		// Removes each section sign and the character after it, so the texts match without colors.
		out = bytes.toString().replaceAll("\u00a7.", "");
	}

	static void has(String... texts) { for (var text : texts) assertTrue(text, out.contains(text)); }

	@Test
	public void opOutsideWhitelistIsDemoted() {
		has("kick Steve Not whitelisted\nSteve joined");
		// at join and after each op
		assertEquals(4, out.split("kick Steve").length);
	}

	@Test
	public void dasAnswersOpsOnly() { has("[Admin] /das reload", "[CONSOLE] [DAS] Reloaded", "[Steve] [DAS] No permission"); }

	@Test
	public void listedCommandIsBlockedOutsideWhitelist() {
		has("[Steve] [DAS] Blocked", "Admin: /op Steve");
		assertFalse(out.contains("Steve: /OP"));
	}

	@Test
	public void disableStopsServer() { has("[DAS] Disabled\nStopping the server\n"); }

	@Test
	public void whitelistHoldsListedNames() {
		assertTrue(new Main().isWhitelisted(new Player("Admin", false)) && !new Main().isWhitelisted(new Player("Steve", false)));
	}
}
