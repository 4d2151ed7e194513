// Stand-in for Minecraft's client main: the game loop, played on commands typed on standard input
// (tick [N], wait S, config, click LABEL [N], type N TEXT, esc, quit). Its arguments are the mod's
// "modmenu" entrypoints, whose factory the config command asks for a screen, as Mod Menu's configure button does.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1142;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_9779;

public class Main {
    public static void main(String[] modMenuEntrypoints) throws Exception {
        class_310 client = class_310.method_1551();
        class_1142 musicTracker = new class_1142();
        class_332 context = new class_332();
        class_9779 tickCounter = new class_9779();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        int frame = 0;
        for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) {
            String[] command = line.strip().split(" ", 2);
            String arg = command.length > 1 ? command[1] : "";
            switch (command[0]) {
                case "tick" -> {
                    for (int n = arg.isEmpty() ? 1 : Integer.parseInt(arg); n > 0; n--) {
                        musicTracker.method_18669();
                        System.out.println("frame " + ++frame);
                        for (HudRenderCallback callback : HudRenderCallback.EVENT) callback.onHudRender(context, tickCounter);
                        if (client.screen != null) client.screen.method_25394(context, 0, 0, 0);
                    }
                }
                case "wait" -> Thread.sleep((long) (Double.parseDouble(arg) * 1000));
                case "config" -> {
                    for (String name : modMenuEntrypoints) {
                        ModMenuApi api = (ModMenuApi) Class.forName(name).getConstructor().newInstance();
                        // The parent is whatever screen is open, possibly none, where Mod Menu
                        // passes its own mods screen.
                        client.method_1507(api.getModConfigScreenFactory().create(client.screen));
                    }
                }
                case "click" -> {
                    String[] labelAndIndex = arg.split(" (?=\\d+$)");
                    int n = labelAndIndex.length > 1 ? Integer.parseInt(labelAndIndex[1]) : 1;
                    for (Object widget : List.copyOf(client.screen.children)) {
                        if (widget.toString().startsWith("button \"" + labelAndIndex[0] + "\"") && --n == 0) ((class_4185) widget).press();
                    }
                }
                case "type" -> {
                    String[] indexAndText = arg.split(" ", 2);
                    client.screen.children.stream().filter(w -> w instanceof class_342).skip(Integer.parseInt(indexAndText[0]) - 1)
                            .findFirst().ifPresent(w -> ((class_342) w).type(indexAndText.length > 1 ? indexAndText[1] : ""));
                }
                case "esc" -> client.screen.method_25419();
                default -> System.out.println("unknown command: " + line);
            }
        }
        System.exit(0);
    }
}
