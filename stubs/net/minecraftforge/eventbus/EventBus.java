// Stand-in for Forge's EventBus: calls each handler whose parameter type matches the event, by priority.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {}

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method m : type.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            // A @SubscribeEvent method without exactly one Event parameter is skipped silently
            // here, whereas Forge's EventBus throws IllegalArgumentException for it.
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics || m.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
            Object receiver = statics ? null : target;
            add(new Listener(m.getParameterTypes()[0], sub.priority(), sub.receiveCanceled(), event -> invoke(m, receiver, event)));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
        add(new Listener(type, EventPriority.NORMAL, false, e -> listener.accept((T) e)));
    }

    private void add(Listener listener) {
        listeners.add(listener);
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : List.copyOf(listeners)) {
            if (l.type.isInstance(event) && (!event.isCanceled() || l.receiveCanceled)) l.call.accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error err) throw err;
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
