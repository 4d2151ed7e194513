/*
 * Draws a box in a screen corner with the track title from MprisManager and, when there is one,
 * the artist on a second line. The corner comes from the position preset in McprisConfig.
 */
package com.example.client;

import com.example.client.config.McprisConfig;
import com.example.client.mpris.MprisManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class MprisOverlayRenderer {

    public static void render(class_332 guiGraphics) {
        String song = MprisManager.getTitle();
        // Nothing is drawn while there is no title, even if an artist is known.
        if (song.isEmpty()) return;

        class_310 client = class_310.method_1551();
        if (client.field_1772 == null) return;

        String artist = MprisManager.getArtist();

        int lineHeight = client.field_1772.field_2000;
        int songWidth = client.field_1772.method_1727(song);
        int artistWidth = artist.isEmpty() ? 0 : client.field_1772.method_1727(artist);
        // The box fits the wider line; with a line height of 9 and an artist present, the height
        // is 9*2+6 = 24, and without an artist it is 9+4 = 13.
        int boxW = Math.max(songWidth, artistWidth);
        int boxH = artist.isEmpty() ? lineHeight + 4 : lineHeight * 2 + 6;
        int pad = 6;

        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();

        int x, y;
        // Preset strings that are not recognized fall through to bottom-left. For example,
        // bottom-right on a 320x240 screen with boxW 100 and boxH 24 gives x = 320-100-6-2 = 212
        // and y = 240-24-6 = 210.
        switch (McprisConfig.getPositionPreset()) {
            case "BOTTOM_RIGHT":
                x = screenWidth - boxW - pad - 2;
                y = screenHeight - boxH - pad;
                break;
            case "TOP_LEFT":
                x = 4;
                y = 4;
                break;
            case "TOP_RIGHT":
                x = screenWidth - boxW - pad - 2;
                y = 4;
                break;
            case "BOTTOM_LEFT":
            default:
                x = 4;
                y = screenHeight - boxH - pad;
                break;
        }

        guiGraphics.method_25294(x, y, x + boxW + pad, y + boxH, 0x80000000);
        guiGraphics.method_51433(client.field_1772, song, x + 3, y + 2, 0xFFFFFF, true);
        if (!artist.isEmpty()) {
            guiGraphics.method_51433(client.field_1772, artist, x + 3, y + lineHeight + 4, 0xAAAAAA, true);
        }
    }
}
