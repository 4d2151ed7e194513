/*
 * Runs the poller against a real player and checks how config changes reach the artist and title
 * it reports. It also checks that nothing is picked up after the poller is stopped.
 */
package com.example.client.mpris;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.Player;
import com.example.client.config.McprisConfig;

import org.junit.jupiter.api.Test;

class MprisManagerTest {
    private static void await(String artist, String title) throws InterruptedException {
        // Polls up to 100 times, 100 ms apart, so each await gives the poller about ten seconds.
        for (int i = 0; i < 100 && !(MprisManager.getArtist() + "|" + MprisManager.getTitle()).equals(artist + "|" + title); i++) {
            Thread.sleep(100);
        }
        assertEquals(artist + "|" + title, MprisManager.getArtist() + "|" + MprisManager.getTitle());
    }

    @Test
    void pollsTheFirstPlayerNotBlockedUntilStopped() throws Exception {
        Process player = Player.start("Test Artist", "A Rather Long Song Title");
        MprisManager.start();
        await("Test Artist", "A Rather Long Song Title");
        McprisConfig.setMaxSongLength(10);
        // A song limit of 10 keeps 7 characters and adds three dots: "A Rathe...".
        await("Test Artist", "A Rathe...");
        McprisConfig.setMaxArtistLength(2);
        // An artist limit of 2 gives just "...".
        await("...", "A Rathe...");
        McprisConfig.setMaxSongLength(60);
        await("...", "A Rather Long Song Title");
        McprisConfig.addBlockedPlayer("pv");
        await("", "");
        McprisConfig.removeBlockedPlayer("pv");
        await("...", "A Rather Long Song Title");
        player.destroy();
        await("", "");

        MprisManager.stop();
        player = Player.start("Test Artist", "After Stop");
        // Five seconds with a new player and no poller must leave the title empty.
        Thread.sleep(5000);
        player.destroy();
        assertEquals("", MprisManager.getTitle());
    }
}
