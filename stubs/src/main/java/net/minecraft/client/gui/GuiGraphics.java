// Stand-in for Minecraft's GUI drawing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public record Blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                       int textureWidth, int textureHeight) {
    }

    public final List<Blit> blits = new ArrayList<>();

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blit(texture, x, y, u, v, width, height, 256, 256);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        // Each call is only recorded in blits here, while Minecraft's GuiGraphics draws it.
        blits.add(new Blit(texture, x, y, u, v, width, height, textureWidth, textureHeight));
    }
}
