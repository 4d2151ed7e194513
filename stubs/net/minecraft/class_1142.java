// Stand-in for Minecraft's MusicTracker: its tick says that it ticks.
package net.minecraft;

public class class_1142 {
    public void method_18669() {
        System.out.println("music tracker ticks");
    }
}
