// Stand-in for Minecraft's TextFieldWidget: text, max length (32 at first) and filter.
package net.minecraft;

import java.util.function.Predicate;

public class class_342 {
    private final class_2561 message;
    private final int x, y;
    private String text = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        this.message = message;
        this.x = x;
        this.y = y;
    }

    /**
     * Unlike Minecraft, text already set and longer stays uncut here.
     */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_1890(Predicate<String> filter) {
        this.filter = filter;
    }

    public String method_1882() {
        return text;
    }

    public void method_1852(String text) {
        if (filter.test(text)) this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    /** Typing: replaces the text, one character at a time, as far as the max length and the filter let it. */
    public void type(String typed) {
        text = "";
        for (char c : typed.toCharArray()) {
            if (text.length() < maxLength && filter.test(text + c)) text += c;
        }
    }

    @Override
    public String toString() {
        return "field \"" + message + "\" " + x + "," + y + " [" + text + "]";
    }
}
