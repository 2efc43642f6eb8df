/*
 * Draws the forge station's container screen: the full background texture, then a heat gauge that
 * fills upward and a progress arrow that grows rightward. Each gauge is sized from a value the
 * menu scales to that gauge's pixel length. Both are drawn inside renderBg, so they sit beneath
 * the slot items and the tooltip that render draws later.
 */
package com.dalbelio.myforge.screen;

import com.dalbelio.myforge.menu.ForgeStationMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class ForgeStationScreen extends AbstractContainerScreen<ForgeStationMenu> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("myforge", "textures/gui/forge_station.png");

    private static final ResourceLocation BURN_PROGRESS =
            ResourceLocation.fromNamespaceAndPath("myforge", "textures/gui/burn_progress.png");

    private static final ResourceLocation LIT_PROGRESS =
            ResourceLocation.fromNamespaceAndPath("myforge", "textures/gui/lit_progress.png");

    /**
     * Offsets are in pixels, relative to leftPos and topPos within the 176 by 166 background.
     */
    private static final int HEAT_BAR_X = 39;
    private static final int HEAT_BAR_Y = 36;
    private static final int HEAT_BAR_WIDTH = 14;
    private static final int HEAT_BAR_HEIGHT = 14;

    private static final int PROGRESS_ARROW_X = 60;
    private static final int PROGRESS_ARROW_Y = 35;
    private static final int PROGRESS_ARROW_WIDTH = 48;
    private static final int PROGRESS_ARROW_HEIGHT = 16;

    public ForgeStationScreen(ForgeStationMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Set before initialisation, which centres the panel using these values.
        this.imageWidth = 176;
        this.imageHeight = 166;
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.leftPos;
        int y = this.topPos;

        guiGraphics.blit(TEXTURE, x, y, 0, 0, imageWidth, imageHeight);

        renderHeatBar(guiGraphics);
        renderProgressArrow(guiGraphics);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Order matters: super dims the background and draws bg and slots, then tooltips go on top.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        renderTooltip(guiGraphics, mouseX, mouseY);
    }

    private void renderHeatBar(GuiGraphics guiGraphics) {
        // Returns a pixel count out of 14; nothing is drawn at zero or below.
        int heatPixels = menu.getBurnProgressScaled(HEAT_BAR_HEIGHT);

        if (heatPixels <= 0) {
            return;
        }

        // The source v and the screen y both shift by the unfilled height so the bottom of the
        // flame is kept: heatPixels 5 draws rows 9 to 13 of the 14 by 14 texture at HEAT_BAR_Y +
        // 9.
        guiGraphics.blit(
                LIT_PROGRESS,
                this.leftPos + HEAT_BAR_X,
                this.topPos + HEAT_BAR_Y + (HEAT_BAR_HEIGHT - heatPixels),
                0,
                HEAT_BAR_HEIGHT - heatPixels,
                HEAT_BAR_WIDTH,
                heatPixels,
                HEAT_BAR_WIDTH,
                HEAT_BAR_HEIGHT
        );
    }

    private void renderProgressArrow(GuiGraphics guiGraphics) {
        int progressPixels = menu.getForgeProgressScaled(PROGRESS_ARROW_WIDTH);

        if (progressPixels <= 0) {
            return;
        }

        // Only the leftmost progressPixels columns of the 48 by 16 texture are drawn; e.g. 24
        // shows the left half of the arrow.
        guiGraphics.blit(
                BURN_PROGRESS,
                this.leftPos + PROGRESS_ARROW_X,
                this.topPos + PROGRESS_ARROW_Y,
                0,
                0,
                progressPixels,
                PROGRESS_ARROW_HEIGHT,
                PROGRESS_ARROW_WIDTH,
                PROGRESS_ARROW_HEIGHT
        );
    }
}
