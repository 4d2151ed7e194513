// Stand-in for Minecraft's RenderTickCounter, handed to HUD callbacks.
package net.minecraft;

public class class_9779 {
}
