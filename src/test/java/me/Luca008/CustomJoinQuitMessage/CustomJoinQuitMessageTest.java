/*
 * Runs the plugin found on the test classpath inside the stub Server and checks what it prints and
 * what it writes to config.yml and Vanished.yml. Before each test the data folder's files are
 * deleted and a new server loads and enables the plugin, so every test starts from the files
 * written on enable. run empties the shared buffer, dispatches each line as one sender (the
 * console unless one is given), and returns only what those lines printed. Text sent to a player
 * carries a "[to NAME] " prefix; console replies and broadcasts carry none.
 */
package me.Luca008.CustomJoinQuitMessage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the plugin through the server stand-in, in target/server. */
class CustomJoinQuitMessageTest {

	/**
	 * Relative, so it resolves against the working directory, like the data folder Server.load
	 * gives the plugin.
	 */
	static final Path DIR = Path.of("plugins/CustomJoinQuitMessage");
	static final Path CONFIG = DIR.resolve("config.yml");
	static final Path VANISHED = DIR.resolve("Vanished.yml");
	static final String WELCOME = "§aWelcome on the server, §b%s§a !\n";

	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void enable() throws Exception {
		File[] files = DIR.toFile().listFiles();
		// listFiles gives null while the folder doesn't exist yet; only the files inside are
		// removed, not the folder.
		if (files != null) for (File file : files) file.delete();
		server = start();
	}

	Server start() throws ReflectiveOperationException {
		Server server = new Server(new PrintStream(out, true, StandardCharsets.UTF_8));
		// The test class loader supplies plugin.yml and config.yml as classpath resources.
		server.load(getClass().getClassLoader());
		return server;
	}

	String run(CommandSender sender, String... lines){
		// Dropping earlier output, the enable text included, leaves only these lines' output in
		// the result.
		out.reset();
		for (String line : lines) server.dispatch(sender, line);
		return out.toString(StandardCharsets.UTF_8);
	}

	String run(String... lines){
		return run(server.getConsoleSender(), lines);
	}

	@Test
	void enableWritesTheFilesAndKeepsAnEditedList() throws Exception {
		// Nothing has been run yet, so out still holds what enabling printed.
		String console = out.toString(StandardCharsets.UTF_8);
		assertTrue(console.contains("§c/cjqm for more help !") && console.contains("You are running version 3.1"));
		assertTrue(Files.readString(CONFIG).contains("Join-message: true"));
		assertEquals("# Use the command /cjqm add|remove <player> for edit the vanished list\nExample_Player: true\n", Files.readString(VANISHED));
		Files.writeString(VANISHED, "Bob: true\n");
		// The returned server is discarded; enabling a second time must leave an existing list as
		// it is.
		start();
		assertEquals("Bob: true\n", Files.readString(VANISHED));
	}

	@Test
	void helpListsTheSubcommands(){
		String help = run("cjqm");
		for (String sub : new String[]{"reload", "version", "join", "quit", "add <player>", "remove <player>"}){
			assertTrue(help.contains("§6/cjqm " + sub + ": "), sub);
		}
	}

	@Test
	void versionShowsVersionAndAuthors(){
		String version = run("/cjqm version");
		assertTrue(version.contains("is running in §c3.1\n") && version.contains("Author : §b[Luca008]\n"));
	}

	@Test
	void joinAndQuitShowTheBroadcasts(){
		assertEquals("§aCurrent Join-Broadcast : §e<Player> §ajoined the server\n§aCurrent Quit-Broadcast : §e<Player> §cleft the server\n", run("cjqm join", "cjqm quit"));
	}

	@Test
	void reloadReadsTheEditedConfigAndWritesADeletedOne() throws Exception {
		Files.writeString(CONFIG, "Join-broadcast: '&dHi {PLAYER}'\n");
		// reload answers with a line first, so only the end is compared; &d shows as §d and
		// {PLAYER} as <Player>.
		assertTrue(run("cjqm reload", "cjqm join").endsWith("§aCurrent Join-Broadcast : §dHi <Player>\n"));
		Files.delete(CONFIG);
		run("cjqm reload");
		assertTrue(Files.readString(CONFIG).contains("Private-message: true"));
	}

	@Test
	void addAndRemoveEditTheVanishedList() throws Exception {
		assertEquals("§aBob has been added to the Vanished list\n", run("cjqm add Bob"));
		// A comment line heads the file, and Bob is appended after Example_Player.
		assertTrue(Files.readString(VANISHED).endsWith("Example_Player: true\nBob: true\n"));
		assertEquals("§cBob has been removed to the Vanished list\n", run("cjqm remove Bob"));
		assertTrue(Files.readString(VANISHED).endsWith("Example_Player: true\n"));
	}

	@Test
	void joinAndQuitAreBroadcastAndTheJoinerIsSentTheMessage(){
		// The joiner's welcome prints first because Server broadcasts only after the listeners
		// return.
		assertEquals("[to Bob] " + WELCOME.formatted("Bob") + "§eBob §ajoined the server\n§eBob §cleft the server\n", run("join Bob", "quit Bob"));
	}

	@Test
	void aPlayerWithoutPermissionIsRefused(){
		for (String line : new String[]{"cjqm", "cjqm reload", "cjqm version", "cjqm join", "cjqm quit", "cjqm add", "cjqm remove", "cjqm add Bob", "cjqm remove Example_Player"}){
			assertEquals("[to Bob] §cYou don't have permission for that !\n", run(server.player("Bob"), line), line);
		}
	}

	@Test
	void addAndRemoveAnswerWithoutChangingTheList() throws Exception {
		String list = Files.readString(VANISHED);
		assertEquals("§cUsage: /cjqm add <player>\n§cUsage: /cjqm remove <player>\n§cExample_Player is already in the list\n§cBob isn't in the Vanished list\n",
				run("cjqm add", "cjqm remove", "cjqm add Example_Player", "cjqm remove Bob"));
		assertEquals(list, Files.readString(VANISHED));
	}

	@Test
	void anUnknownSubcommandSaysSo(){
		// A third word after add is treated as unknown, not as a usage error.
		assertEquals("§cUnknown command. §aUse /cjqm for more help !\n".repeat(3), run("cjqm fly", "cjqm fly Bob", "cjqm add Bob now"));
	}

	@Test
	void aVanishedPlayerIsHiddenWithAConsoleNotice(){
		// Example_Player is on the list written at enable, so the usual broadcast is replaced by a
		// Vanished Join or Vanished Quit line, while the welcome still reaches the player.
		assertEquals("§c[Vanished Join]§7[Example_Player]§b join the server\n[to Example_Player] " + WELCOME.formatted("Example_Player")
				+ "§c[Vanished Quit]§7[Example_Player]§b quit the server\n", run("join Example_Player", "quit Example_Player"));
	}

	@Test
	void joinOrQuitMessageFalseHidesEveryone() throws IOException {
		Files.writeString(CONFIG, "Join-message: false\nQuit-message: false\n");
		// replaceFirst drops reload's reply line, leaving only the two welcomes.
		assertEquals("[to Bob] " + WELCOME.formatted("Bob") + "[to Example_Player] " + WELCOME.formatted("Example_Player"),
				run("cjqm reload", "join Bob", "quit Bob", "join Example_Player", "quit Example_Player").replaceFirst(".*\n", ""));
	}

	@Test
	void aMissingVanishedListLeavesTheServersMessages() throws IOException {
		Files.delete(VANISHED);
		// With no list, the join and quit text that Server built passes through unchanged.
		assertEquals("[to Bob] " + WELCOME.formatted("Bob") + "Bob joined the game\nBob left the game\n", run("join Bob", "quit Bob"));
	}
}
