/*
 * Mod Menu integration that supplies McprisConfigScreen's constructor as the factory, so the
 * screen receives whatever screen Mod Menu passes in as its parent.
 */
package com.example.client.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class McprisModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return McprisConfigScreen::new;
    }
}
