// Stand-in for Minecraft's results of using an item on a block.
package net.minecraft.world;

public enum ItemInteractionResult {
    SUCCESS(InteractionResult.SUCCESS),
    PASS_TO_DEFAULT_BLOCK_INTERACTION(InteractionResult.PASS);

    private final InteractionResult result;

    ItemInteractionResult(InteractionResult result) {
        this.result = result;
    }

    public boolean consumesAction() {
        return result.consumesAction();
    }

    public InteractionResult result() {
        return result;
    }
}
