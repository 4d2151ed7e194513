// Stand-in for Minecraft's Screen: init, its widgets (children), close, and a render that renders its widgets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public final List<Object> children = new ArrayList<>();
    protected final class_2561 title;
    protected int field_22789;
    protected int field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public void init(class_310 client, int width, int height) {
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    protected void method_37063(Object widget) {
        children.add(widget);
    }

    protected void method_37067() {
        children.clear();
    }

    /**
     * Prints each widget instead of drawing it; Minecraft's Screen draws its drawables.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        children.forEach(System.out::println);
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }
}
