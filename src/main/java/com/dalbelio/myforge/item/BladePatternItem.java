/*
 * Adds an item whose hover tooltip states how many source materials it needs. The count is fixed
 * when the item is constructed, and this line comes before any tooltip lines the base item adds.
 */
package com.dalbelio.myforge.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class BladePatternItem extends Item {
    private final int sourceMaterialCount;

    public BladePatternItem(Properties properties, int sourceMaterialCount) {
        super(properties);
        this.sourceMaterialCount = sourceMaterialCount;
    }

    @Override
    public void appendHoverText(
            ItemStack stack,
            TooltipContext context,
            List<Component> tooltip,
            TooltipFlag flag
    ) {
        // A count of exactly 1 uses the singular word; 0 or any other value, e.g. 3, reads as "3
        // source materials".
        String materialWord = sourceMaterialCount == 1
                ? " source material"
                : " source materials";

        MutableComponent requirementText = Component.literal("Requirements: ")
                .withStyle(ChatFormatting.GRAY)
                .append(Component.literal(String.valueOf(sourceMaterialCount))
                        .withStyle(ChatFormatting.BOLD, ChatFormatting.WHITE))
                .append(Component.literal(materialWord).withStyle(ChatFormatting.GRAY));

        tooltip.add(requirementText);
        // Called after the requirement line is added, so that line stays first among this item's
        // lines.
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
