// Stand-in for NeoForge's mod list.
package net.neoforged.fml;

import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    private Set<String> loadedMods = Set.of();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loadedMods.contains(modId);
    }

    /**
     * NeoForge's ModList has no such setter; here Launcher fills the set.
     */
    void setLoaded(Set<String> modIds) {
        loadedMods = Set.copyOf(modIds);
    }
}
