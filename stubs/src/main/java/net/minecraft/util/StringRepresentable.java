// Stand-in for Minecraft's serialisable names.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
