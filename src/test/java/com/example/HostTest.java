/*
 * Runs the mod end to end. Each test makes a fresh game directory, with a config file if one is
 * given, and runs the launcher in a child JVM on this JVM's classpath. It feeds the launcher
 * commands ending in quit and checks the printed draw, sound and widget lines. One looping player
 * serves all tests, so each sees the same artist and title, and tests that expect a title wait
 * three seconds before ticking.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod run as a user runs it: in the stand-in host, with a real player on the session bus. */
class HostTest {
    /**
     * Box at the default position: 72 px wide, which is the 66 px artist line (11 characters at 6
     * px) plus 3 px on each side.
     */
    private static final String BOX = "fill 4,210 76,234 #80000000";
    private static final String TOP_RIGHT_BOX = "fill 353,4 425,28 #80000000";
    private static Process player;

    @BeforeAll
    static void startPlayer() throws Exception {
        player = Player.start("Test Artist", "Test Song");
    }

    @AfterAll
    static void stopPlayer() throws Exception {
        player.destroy();
        player.waitFor();
    }

    private static Path gameDir(String config) throws Exception {
        // Created under the working directory; the host then runs inside it and finds its config
        // folder there.
        Path dir = Files.createTempDirectory(Path.of("").toAbsolutePath(), "game");
        if (config != null) Files.writeString(Files.createDirectory(dir.resolve("config")).resolve("mcpris.json"), config);
        return dir;
    }

    private static String host(Path gameDir, String commands) throws Exception {
        Process host = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.Launcher")
                .directory(gameDir.toFile()).redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(host.getOutputStream())) {
            in.write(commands + "\nquit\n");
        }
        // Blocks until the host exits; errors are merged into this stream, so log lines can be
        // matched too.
        return new String(host.getInputStream().readAllBytes());
    }

    private static int count(String text, String part) {
        // The -1 limit keeps trailing empty parts, so a match at the very end still counts.
        return text.split(part, -1).length - 1;
    }

    @Test
    void modLoadsAndItsMainEntrypointLogs() throws Exception {
        assertTrue(host(gameDir(null), "").contains("INFO mcpris - Hello Fabric world!"));
    }

    @Test
    void clientStartLoadsTheConfigPollsAndRegistersTheHud() throws Exception {
        String out = host(gameDir("{\"positionPreset\": \"TOP_RIGHT\"}"), "wait 3\ntick");
        assertTrue(out.contains(TOP_RIGHT_BOX + "\ntext \"Test Song\" 356,6 #ffffff"), out);
    }

    @Test
    void hudBoxShowsTitleAndArtistOnlyWhileThereIsATitle() throws Exception {
        String out = host(gameDir(null), "wait 3\ntick");
        assertTrue(out.contains(BOX + "\ntext \"Test Song\" 7,212 #ffffff\ntext \"Test Artist\" 7,223 #aaaaaa"), out);
        assertFalse(host(gameDir("{\"blockedPlayers\": [\"mpv\"]}"), "wait 3\ntick").contains("fill"));
    }

    @Test
    void boxIsDrawnOnTheOpenScreen() throws Exception {
        String out = host(gameDir(null), "wait 3\nconfig\ntick");
        // A box printed after the Done button comes from the screen's render, not from the HUD
        // pass, which prints before the widgets.
        assertTrue(out.indexOf(BOX, out.indexOf("button \"Done\"")) > 0, out);
    }

    @Test
    void musicIsStoppedOnceWhileATitleShows() throws Exception {
        String out = host(gameDir(null), "wait 3\ntick 3\nconfig\ntype 1 pv\nclick Add\nesc\nwait 3\ntick 2");
        // Of five ticks, the three with a title stop the music once and skip the tracker, and the
        // two after pv is blocked let it tick.
        assertEquals(1, count(out, "sound manager stops music sounds"), out);
        assertEquals(2, count(out, "music tracker ticks"), out);
    }

    @Test
    void configScreenEditsTheConfig() throws Exception {
        Path dir = gameDir(null);
        String out = host(dir, "wait 3\nconfig\nclick Add\ntype 1 spotify\nclick Add\ntick\nclick X\ntick\n"
                + "click Max Size\ntype 1 12a4\ntype 2 7\ntick\nclick Position\nclick TOP RIGHT\ntick\n"
                + "click Max Size\ntype 1 50\nclick Done\ntick");
        // Only one X button is ever printed, so the first Add, made with the field empty, added
        // nothing.
        assertEquals(1, count(out, "button \"X\""), out);
        assertTrue(out.contains("text \"spotify\"") && out.contains("No players blocked"), out);
        // Typing 12a4 leaves 124, because the field's filter refuses the letter.
        assertTrue(out.contains("[124]") && out.contains("[7]") && out.contains(TOP_RIGHT_BOX), out);
        assertFalse(out.substring(out.indexOf("screen none")).contains("button"), out);
        String saved = Files.readString(dir.resolve("config/mcpris.json")).replaceAll("\\s", "");
        assertTrue(saved.contains("\"blockedPlayers\":[],\"maxSongLength\":50,\"maxArtistLength\":7,\"positionPreset\":\"TOP_RIGHT\""), saved);
    }
}
