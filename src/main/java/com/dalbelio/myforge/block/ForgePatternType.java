package com.dalbelio.myforge.block;

import net.minecraft.util.StringRepresentable;

/**
 * Stores which pattern is currently installed inside the Forge Station.
 */
public enum ForgePatternType implements StringRepresentable {

    /**
     * Default state and the state after removal; getNextPattern keeps it fixed and getPatternDrop
     * maps it to an empty stack.
     */
    NONE("none"), // No pattern is installed

    BLANK("blank"), // A blank pattern can be carved into any supported pattern.

    // Vanilla sword pattern.
    SWORD("sword"),

    // EpicFight weapon patterns.
    LONGSWORD("longsword"),
    GREATSWORD("greatsword"),
    DAGGER("dagger"),
    SPEAR("spear"),

    // Rapier addon weapon pattern.
    RAPIER("rapier"),

    TACHI("tachi"),
    UCHIGATANA("uchigatana"),

    // Tool patterns.
    PICKAXE("pickaxe"),
    AXE("axe"),
    SHOVEL("shovel"),
    HOE("hoe");

    /**
     * Serialized into the PATTERN block state property, so each name must stay lowercase and
     * unique; renaming one orphans saved worlds holding that value.
     */
    private final String name;

    ForgePatternType(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return this.name;
    }
}
