/*
 * Client entry point: it loads the saved config first, then starts MprisManager, then registers
 * the HUD overlay so that each HUD render draws the current track.
 */
package com.example.client;

import com.example.client.config.McprisConfig;
import com.example.client.mpris.MprisManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

@Environment(EnvType.CLIENT)
public class ExampleModClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		McprisConfig.load();
		MprisManager.start();
		HudRenderCallback.EVENT.register(new MprisHudOverlay());
	}
}
