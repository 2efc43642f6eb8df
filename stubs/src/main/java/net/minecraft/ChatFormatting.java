// Stand-in for Minecraft's chat formats.
package net.minecraft;

/**
 * Only three of Minecraft's many formats exist here.
 */
public enum ChatFormatting {
    GRAY, WHITE, BOLD
}
