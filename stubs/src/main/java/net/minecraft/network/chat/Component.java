// Stand-in for Minecraft's chat text.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    /** The stand-in loads no language file, so a translated text reads as its key. */
    static MutableComponent translatable(String key) {
        return new MutableComponent(key);
    }

    String getString();
}
