/*
 * Holds all settings in one static ConfigData instance, saved as pretty-printed JSON in
 * mcpris.json in the loader's config directory. Every accessor is synchronized on the class, and
 * each setter rewrites the whole file straight away. Until load runs, the getters return the
 * ConfigData defaults. getBlockedPlayers returns a copy, so the list can only be changed through
 * the add and remove methods.
 */
package com.example.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class McprisConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("mcpris.json");

    @Environment(EnvType.CLIENT)
    private static class ConfigData {
        List<String> blockedPlayers = new ArrayList<>();
        int maxSongLength = 60;
        int maxArtistLength = 40;
        String positionPreset = "BOTTOM_LEFT";
    }

    private static ConfigData data = new ConfigData();

    public static synchronized void load() {
        // With no file present the defaults stay in place, and nothing is written until a setter
        // runs.
        if (!Files.exists(PATH)) return;
        try (Reader reader = Files.newBufferedReader(PATH)) {
            ConfigData loaded = GSON.fromJson(reader, ConfigData.class);
            if (loaded != null) {
                data = loaded;
                // A JSON null for the list would leave it null and break the loops in isBlocked
                // and addBlockedPlayer.
                if (data.blockedPlayers == null) data.blockedPlayers = new ArrayList<>();
            }
        } catch (Exception ignored) {
            // Older config files stored only the blocked player list
            try (Reader reader = Files.newBufferedReader(PATH)) {
                Type listType = new TypeToken<List<String>>() {}.getType();
                // If this list parse succeeds, only blockedPlayers is replaced and the other
                // settings keep their current values. save then rewrites the file in the object
                // format.
                List<String> old = GSON.fromJson(reader, listType);
                if (old != null) {
                    data.blockedPlayers = new ArrayList<>(old);
                    save();
                }
            } catch (Exception ignored2) {}
        }
    }

    public static synchronized void save() {
        // Write failures are printed and swallowed, so the in-memory value stays changed even when
        // the file is not updated.
        try (Writer writer = Files.newBufferedWriter(PATH)) {
            GSON.toJson(data, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized List<String> getBlockedPlayers() {
        return new ArrayList<>(data.blockedPlayers);
    }

    public static synchronized void addBlockedPlayer(String player) {
        if (!data.blockedPlayers.contains(player)) {
            data.blockedPlayers.add(player);
            save();
        }
    }

    public static synchronized void removeBlockedPlayer(String player) {
        data.blockedPlayers.remove(player);
        save();
    }

    public static synchronized boolean isBlocked(String player) {
        for (String blocked : data.blockedPlayers) {
            // This is a substring match, so an entry "Bob" also blocks "Bobby" and "xBobx".
            if (player.contains(blocked)) return true;
        }
        return false;
    }

    public static synchronized int getMaxSongLength() {
        return data.maxSongLength;
    }

    public static synchronized int getMaxArtistLength() {
        return data.maxArtistLength;
    }

    public static synchronized void setMaxSongLength(int len) {
        // Values below 1 are raised to 1, so 0 or -5 is stored as 1.
        data.maxSongLength = Math.max(1, len);
        save();
    }

    public static synchronized void setMaxArtistLength(int len) {
        data.maxArtistLength = Math.max(1, len);
        save();
    }

    public static synchronized String getPositionPreset() {
        return data.positionPreset;
    }

    public static synchronized void setPositionPreset(String preset) {
        data.positionPreset = preset;
        save();
    }
}
