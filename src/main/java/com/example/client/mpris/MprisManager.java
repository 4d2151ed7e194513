/*
 * Tracks the artist and title of an external media player by running the playerctl command on a
 * background schedule. Each poll lists players, skips those that McprisConfig blocks, and takes
 * the first one with metadata. It stores that player's truncated artist and title in atomic
 * references, which getTitle and getArtist read from any thread. After stop, the executor rejects
 * a later start.
 */
package com.example.client.mpris;

import com.example.client.config.McprisConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class MprisManager {

    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private static final AtomicReference<String> title = new AtomicReference<>("");
    private static final AtomicReference<String> artist = new AtomicReference<>("");

    public static void start() {
        // The first poll runs immediately, then one every two seconds on the single executor
        // thread, so polls never overlap.
        executor.scheduleAtFixedRate(MprisManager::poll, 0, 2, TimeUnit.SECONDS);
    }

    public static void stop() {
        executor.shutdown();
    }

    private static List<String> listPlayers() {
        List<String> players = new ArrayList<>();
        try {
            // Any exception here leaves the list empty, and poll then clears both fields.
            Process process = Runtime.getRuntime().exec(new String[]{"playerctl", "-l"});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String p = line.strip();
                    if (!p.isEmpty()) {
                        players.add(p);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return players;
    }

    private static String queryPlayer(String player) {
        try {
            Process process = Runtime.getRuntime().exec(
                    new String[]{"playerctl", "metadata", "--player", player, "--format", "{{artist}}|{{title}}"});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                // Only the first output line is read; it returns null if the process printed
                // nothing.
                return reader.readLine();
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    private static void poll() {
        for (String player : listPlayers()) {
            if (McprisConfig.isBlocked(player)) {
                continue;
            }
            String line = queryPlayer(player);
            if (line == null || line.isEmpty()) {
                continue;
            }
            // A limit of 2 keeps any further '|' in the title, so "A|B|C" gives artist "A" and
            // title "B|C".
            String[] parts = line.split("\\|", 2);
            String rawArtist = parts.length > 0 && !parts[0].isBlank() ? parts[0].strip() : "";
            String rawTitle = parts.length > 1 && !parts[1].isBlank() ? parts[1].strip() : "";
            artist.set(truncate(rawArtist, McprisConfig.getMaxArtistLength()));
            title.set(truncate(rawTitle, McprisConfig.getMaxSongLength()));
            // The list order decides priority, because the first usable player wins.
            return;
        }
        // Reached only when no player qualified, so callers see empty strings and treat nothing as
        // playing.
        title.set("");
        artist.set("");
    }

    private static String truncate(String s, int max) {
        if (s.length() <= max) return s;
        // For a max of 3 or more, the result is exactly max chars long: 20 chars with max 10
        // become the first 7 plus "...". Below 3, only "..." remains.
        return s.substring(0, Math.max(0, max - 3)) + "...";
    }

    public static String getTitle() {
        return title.get();
    }

    public static String getArtist() {
        return artist.get();
    }
}
