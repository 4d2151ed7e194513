// Stand-in for Minecraft's ButtonWidget and its builder.
package net.minecraft;

public class class_4185 {
    private final class_2561 message;
    private final PressAction onPress;
    /**
     * Sizes left unset stay 0 here; Minecraft's builder starts buttons at 150 by 20.
     */
    private int x, y, width, height;

    private class_4185(class_2561 message, PressAction onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder method_46430(class_2561 message, PressAction onPress) {
        return new Builder(new class_4185(message, onPress));
    }

    public void press() {
        onPress.onPress(this);
    }

    @Override
    public String toString() {
        return "button \"" + message + "\" " + x + "," + y + " " + width + "x" + height;
    }

    public interface PressAction {
        void onPress(class_4185 button);
    }

    public static class Builder {
        private final class_4185 button;

        private Builder(class_4185 button) {
            this.button = button;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return button;
        }
    }
}
