// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    /**
     * The returned future never completes, unlike Forge's, which completes once the work has run.
     */
    public CompletableFuture<Void> enqueueWork(Runnable r) { work.add(r); return new CompletableFuture<>(); }

    // the loader runs the queued work once every listener has seen the event
    public void runWork() { work.forEach(Runnable::run); }
}
