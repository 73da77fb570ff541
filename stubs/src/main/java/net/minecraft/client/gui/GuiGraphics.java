// Stand-in for the game's GuiGraphics. Not a renderer: it keeps each draw call as a line.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        drawn.add(String.format("fill %d,%d-%d,%d %08X", minX, minY, maxX, maxY, color));
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        String file = "assets/" + texture.namespace() + "/" + texture.path();
        // A missing texture is only recorded as missing; the game draws its placeholder texture.
        String state = GuiGraphics.class.getClassLoader().getResource(file) == null ? "missing" : "found";
        drawn.add(String.format("blit %s (%s) %d,%d %dx%d", file, state, x, y, width, height));
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        // Records x as given; the game subtracts half the text width.
        drawn.add(String.format("text \"%s\" centred %d,%d %08X", text, x, y, color));
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }
}
