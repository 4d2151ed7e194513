/*
 * Cancels class_1142.method_18669 at its head whenever MprisManager reports a non-empty title. On
 * the first such call it also stops sounds of category class_3419.field_15253. Once the title is
 * empty again, the method runs normally.
 */
package com.example.client.mixin;

import com.example.client.mpris.MprisManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1142;
import net.minecraft.class_310;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1142.class)
public class MprisMusicMixin {

    /**
     * Static, so it is shared by all instances; it ensures the stop call happens once per stretch
     * of non-empty titles, not on every call.
     */
    private static boolean mcpris$wasPlaying = false;

    @Inject(at = @At("HEAD"), method = "method_18669", cancellable = true)
    private void mcpris$onTick(CallbackInfo ci) {
        boolean playing = !MprisManager.getTitle().isEmpty();
        if (playing) {
            if (!mcpris$wasPlaying) {
                class_310.method_1551().method_1483().method_4875(null, class_3419.field_15253);
                mcpris$wasPlaying = true;
            }
            ci.cancel();
        } else {
            mcpris$wasPlaying = false;
        }
    }
}
