// Stand-in for NeoForge's reload listener event.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.Event;

public class AddReloadListenerEvent extends Event {
    private final ReloadableServerResources serverResources;
    private final List<ResourceManagerReloadListener> listeners = new ArrayList<>();

    public AddReloadListenerEvent(ReloadableServerResources serverResources) {
        this.serverResources = serverResources;
    }

    public ReloadableServerResources getServerResources() {
        return serverResources;
    }

    /**
     * NeoForge accepts any PreparableReloadListener; this stub takes only this simpler kind, which
     * Launcher runs in order.
     */
    public void addListener(ResourceManagerReloadListener listener) {
        listeners.add(listener);
    }

    public List<ResourceManagerReloadListener> getListeners() {
        return listeners;
    }
}
