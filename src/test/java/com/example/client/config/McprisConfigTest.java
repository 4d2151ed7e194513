/*
 * Checks the config store against a real file at config/mcpris.json under the working directory.
 * It covers loading, clamping, saving after each setter, and taking in an older file that holds
 * only a JSON array of player names.
 */
package com.example.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class McprisConfigTest {
    private static final Path FILE = Path.of("config", "mcpris.json");

    private static JsonObject saved() throws Exception {
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
    }

    @Test
    void loadsTheFileAndSavesEachChange() throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "{\"blockedPlayers\": [\"spotify\"], \"maxSongLength\": 20, \"positionPreset\": \"TOP_RIGHT\"}");
        McprisConfig.load();
        assertEquals(List.of("spotify"), McprisConfig.getBlockedPlayers());
        assertEquals(20, McprisConfig.getMaxSongLength());
        // The file gives no artist length, so 40 is the value used when that key is missing.
        assertEquals(40, McprisConfig.getMaxArtistLength());
        assertEquals("TOP_RIGHT", McprisConfig.getPositionPreset());
        // A listed name also blocks longer player names, as spotify blocks spotify.instance42.
        assertTrue(McprisConfig.isBlocked("spotify.instance42"));
        assertFalse(McprisConfig.isBlocked("mpv"));

        McprisConfig.setMaxArtistLength(0);
        // A length of 0 is raised to 1, both in memory and in the saved file.
        assertEquals(1, McprisConfig.getMaxArtistLength());
        assertEquals(1, saved().get("maxArtistLength").getAsInt());
        McprisConfig.removeBlockedPlayer("spotify");
        assertEquals(0, saved().getAsJsonArray("blockedPlayers").size());
        // Removing a player rewrites the whole file and keeps the loaded song length.
        assertEquals(20, saved().get("maxSongLength").getAsInt());
    }

    @Test
    void oldBlockedPlayerListIsTakenInAndRewritten() throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "[\"firefox\", \"vlc\"]");
        McprisConfig.load();
        assertEquals(List.of("firefox", "vlc"), McprisConfig.getBlockedPlayers());
        // Loading the array form writes the file back as an object, with positionPreset added.
        assertEquals(2, saved().getAsJsonArray("blockedPlayers").size());
        assertTrue(saved().has("positionPreset"));
    }
}
