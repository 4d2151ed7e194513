/*
 * Draws the MPRIS overlay on every screen by hooking the end of class_437.method_25394.
 */
package com.example.client.mixin;

import com.example.client.MprisOverlayRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public class MprisScreenMixin {

    @Inject(at = @At("TAIL"), method = "method_25394")
    private void onRender(class_332 guiGraphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Injected at TAIL, so the overlay is drawn after the screen's own content and appears on
        // top of it.
        MprisOverlayRenderer.render(guiGraphics);
    }
}
