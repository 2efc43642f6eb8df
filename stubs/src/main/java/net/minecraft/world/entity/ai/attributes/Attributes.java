// Stand-in for Minecraft's attributes.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute ATTACK_DAMAGE = new Attribute("attribute.name.generic.attack_damage");
}
