// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners run in registration order with no priorities, and posting stops at the first cancel,
 * so no listener gets a canceled event the way Forge's receiveCanceled listeners would.
 */
public final class BusBuilder {
    private BusBuilder() {}

    private record Listener(Object owner, Method method) {}

    public static IEventBus build() {
        List<Listener> listeners = new CopyOnWriteArrayList<>();
        return new IEventBus() {
            public void register(Object target) {
                boolean statics = target instanceof Class<?>;
                Class<?> cls = statics ? (Class<?>) target : target.getClass();
                for (Method m : cls.getDeclaredMethods()) {
                    if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics) continue;
                    if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                        throw new IllegalArgumentException("Bad @SubscribeEvent method " + m);
                    }
                    m.setAccessible(true);
                    listeners.add(new Listener(statics ? null : target, m));
                }
            }

            public boolean post(Event event) {
                for (Listener l : listeners) {
                    if (event.isCanceled()) break;
                    if (!l.method().getParameterTypes()[0].isInstance(event)) continue;
                    try {
                        l.method().invoke(l.owner(), event);
                    } catch (ReflectiveOperationException ex) {
                        throw new RuntimeException("Listener " + l.method() + " failed", ex.getCause() != null ? ex.getCause() : ex);
                    }
                }
                return event.isCanceled();
            }
        };
    }
}
