// Stand-in for Minecraft's SoundManager: says what it stops.
package net.minecraft;

public class class_1144 {
    /**
     * The id is ignored; Minecraft stops only that id unless it is null.
     */
    public void method_4875(class_2960 id, class_3419 category) {
        System.out.println("sound manager stops " + category + " sounds");
    }
}
