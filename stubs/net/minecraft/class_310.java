// Stand-in for Minecraft's client (MinecraftClient): its instance, text renderer, window, sound manager and screen.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    private final class_1144 soundManager = new class_1144();
    public class_437 screen;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    /**
     * Null leaves no screen here; Minecraft opens its title screen when no world is loaded.
     */
    public void method_1507(class_437 screen) {
        this.screen = screen;
        System.out.println("screen " + (screen == null ? "none" : screen.title));
        if (screen != null) screen.init(this, window.method_4486(), window.method_4502());
    }
}
