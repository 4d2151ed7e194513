/*
 * Fabric HUD callback registered at client start; on every HUD render it passes the graphics
 * object to MprisOverlayRenderer and ignores the delta tracker.
 */
package com.example.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class MprisHudOverlay implements HudRenderCallback {
    @Override
    public void onHudRender(class_332 guiGraphics, class_9779 deltaTracker) {
        MprisOverlayRenderer.render(guiGraphics);
    }
}
