/*
 * Settings screen with a three-tab sidebar (blocked players, maximum title and artist lengths,
 * overlay position) and a Done button. method_25426 adds the sidebar buttons and then only the
 * selected tab's widgets. Every button that changes state calls rebuild, which saves the length
 * fields, calls method_37067 and runs method_25426 again so the widgets reflect the new config.
 * method_25394 draws labels for the same tab, so each tab's init and render code must use matching
 * coordinates.
 */
package com.example.client.config;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class McprisConfigScreen extends class_437 {

    private final class_437 parent;
    /**
     * Sidebar index: 0 is blocked players, 1 is max size and 2 is position. It survives rebuilds,
     * so the chosen tab stays open after each button press.
     */
    private int selectedTab = 0;

    private class_342 addField;
    /**
     * These are set only once the Max Size tab has been built and are never cleared afterwards, so
     * later saves reparse the text these widgets last held.
     */
    private class_342 maxSongField;
    private class_342 maxArtistField;

    private static final int SIDEBAR_X = 10;
    private static final int SIDEBAR_W = 90;
    private static final int CONTENT_X = SIDEBAR_X + SIDEBAR_W + 15;
    private static final int CONTENT_Y_OFFSET = 20;

    /**
     * These must match the case labels in MprisOverlayRenderer's switch, because the chosen string
     * is stored as-is and any other value renders bottom-left.
     */
    private static final String[] POSITION_PRESETS = {
            "BOTTOM_LEFT", "BOTTOM_RIGHT", "TOP_LEFT", "TOP_RIGHT"
    };

    protected McprisConfigScreen(class_437 parent) {
        super(class_2561.method_43470("MCPRIS Config"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The y values 30, 55 and 80 follow the formula 30 + tab * 25 that method_25394 uses for
        // the highlight.
        sidebarButton("Blocked Players", 30, 0);
        sidebarButton("Max Size", 55, 1);
        sidebarButton("Position", 80, 2);

        if (selectedTab == 0) initBlockedPlayers();
        else if (selectedTab == 1) initMaxSize();
        else if (selectedTab == 2) initPosition();

        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(this.field_22789 / 2 - 40, this.field_22790 - 30, 80, 20).method_46431());
    }

    private void sidebarButton(String label, int y, int tabIndex) {
        method_37063(class_4185.method_46430(class_2561.method_43470(label), b -> {
            selectedTab = tabIndex;
            // rebuild stores pending length edits before the tab changes, so switching away from
            // Max Size keeps the typed values.
            rebuild();
        }).method_46434(SIDEBAR_X, y, SIDEBAR_W, 20).method_46431());
    }

    private void initBlockedPlayers() {
        int contentX = CONTENT_X + 10;
        int contentY = 40;

        addField = new class_342(this.field_22793, contentX, contentY + 20, 150, 20,
                class_2561.method_43470("Player name"));
        addField.method_1880(64);
        method_37063(addField);

        method_37063(class_4185.method_46430(class_2561.method_43470("Add"), b -> {
            String text = addField.method_1882().strip();
            // Blank input is ignored, and addBlockedPlayer skips duplicates.
            if (!text.isEmpty()) {
                McprisConfig.addBlockedPlayer(text);
                addField.method_1852("");
                rebuild();
            }
        }).method_46434(contentX + 155, contentY + 20, 40, 20).method_46431());

        // Rows start at y 90 and step by 22, the same as the names drawn by renderBlockedPlayers,
        // so each X sits beside its name.
        int y = contentY + 50;
        for (String player : McprisConfig.getBlockedPlayers()) {
            method_37063(class_4185.method_46430(class_2561.method_43470("X"), b -> {
                // Each X captures its own row's name from the copied list, and rebuild then lays
                // out the shorter list.
                McprisConfig.removeBlockedPlayer(player);
                rebuild();
            }).method_46434(contentX + 150, y, 20, 20).method_46431());
            y += 22;
        }
    }

    private void initMaxSize() {
        int contentX = CONTENT_X + 10;
        int contentY = 40;

        maxSongField = new class_342(this.field_22793, contentX + 110, contentY + 20, 50, 20,
                class_2561.method_43470("Max song length"));
        maxSongField.method_1852(String.valueOf(McprisConfig.getMaxSongLength()));
        maxSongField.method_1880(3);
        // The predicate accepts only digit strings, including the empty one; an empty field fails
        // parsing in saveFields and keeps the previous value.
        maxSongField.method_1890(s -> s.matches("\\d*"));
        method_37063(maxSongField);

        maxArtistField = new class_342(this.field_22793, contentX + 110, contentY + 46, 50, 20,
                class_2561.method_43470("Max artist length"));
        maxArtistField.method_1852(String.valueOf(McprisConfig.getMaxArtistLength()));
        maxArtistField.method_1880(3);
        maxArtistField.method_1890(s -> s.matches("\\d*"));
        method_37063(maxArtistField);
    }

    private void initPosition() {
        int contentX = CONTENT_X + 10;
        int contentY = 40;

        int by = contentY + 20;
        for (String preset : POSITION_PRESETS) {
            String label = preset.replace('_', ' ');
            // The raw constant, such as "TOP_RIGHT", is stored; only the label shows spaces.
            method_37063(class_4185.method_46430(class_2561.method_43470(label), b -> {
                McprisConfig.setPositionPreset(preset);
                rebuild();
            }).method_46434(contentX, by, 110, 20).method_46431());
            by += 25;
        }
    }

    private void rebuild() {
        saveFields();
        method_37067();
        method_25426();
    }

    private void saveFields() {
        if (maxSongField != null) {
            try {
                // Parse failures keep the stored value, and a parsed 0 is clamped to 1 by the
                // setter.
                McprisConfig.setMaxSongLength(Integer.parseInt(maxSongField.method_1882()));
            } catch (NumberFormatException ignored) {}
        }
        if (maxArtistField != null) {
            try {
                McprisConfig.setMaxArtistLength(Integer.parseInt(maxArtistField.method_1882()));
            } catch (NumberFormatException ignored) {}
        }
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        super.method_25394(guiGraphics, mouseX, mouseY, delta);
        guiGraphics.method_25300(this.field_22793, "MCPRIS Config", this.field_22789 / 2, 10, 0xFFFFFF);

        // Sidebar selection highlight
        int highlightY = 30 + selectedTab * 25;
        guiGraphics.method_25294(SIDEBAR_X, highlightY, SIDEBAR_X + SIDEBAR_W, highlightY + 20, 0x40FFFFFF);

        // Content area background
        int caX = CONTENT_X - 5;
        // The backdrop starts 5 left of the content column, stops 10 from the right edge and ends
        // 40 above the bottom, which leaves room for the Done button at height - 30.
        int caY = CONTENT_Y_OFFSET + 5;
        int caW = this.field_22789 - caX - 10;
        int caH = this.field_22790 - caY - 40;
        guiGraphics.method_25294(caX, caY, caX + caW, caY + caH, 0x60000000);

        if (selectedTab == 0) renderBlockedPlayers(guiGraphics);
        else if (selectedTab == 1) renderMaxSize(guiGraphics);
        else if (selectedTab == 2) renderPosition(guiGraphics);
    }

    private void renderBlockedPlayers(class_332 guiGraphics) {
        int contentX = CONTENT_X + 10;
        guiGraphics.method_51433(this.field_22793, "Block player:", contentX, 44, 0xAAAAAA, true);

        List<String> blocked = McprisConfig.getBlockedPlayers();
        // 90 equals contentY + 50 in initBlockedPlayers; the +5 moves each name down within its
        // 20-high X button row.
        int y = 40 + 20 + 30;
        for (String player : blocked) {
            guiGraphics.method_51433(this.field_22793, player, contentX, y + 5, 0xAAAAAA, true);
            y += 22;
        }
        if (blocked.isEmpty()) {
            guiGraphics.method_25300(this.field_22793, "No players blocked", contentX + 90, 115, 0x555555);
        }
    }

    private void renderMaxSize(class_332 guiGraphics) {
        int contentX = CONTENT_X + 10;
        // The label y values 64 and 90 are 4 below the fields placed at 60 and 86 in initMaxSize.
        guiGraphics.method_51433(this.field_22793, "Max song title length:", contentX, 64, 0xAAAAAA, true);
        guiGraphics.method_51433(this.field_22793, "Max artist length:", contentX, 90, 0xAAAAAA, true);
    }

    private void renderPosition(class_332 guiGraphics) {
        int contentX = CONTENT_X + 10;
        String current = McprisConfig.getPositionPreset();
        guiGraphics.method_51433(this.field_22793, "Current: " + current.replace('_', ' '),
                contentX, 44, 0xFFFFFF, true);
    }

    @Override
    public void method_25419() {
        // Closing does not go through rebuild, so the length fields are saved here before the
        // parent screen is passed to method_1507.
        saveFields();
        class_310.method_1551().method_1507(parent);
    }
}
