// Stand-in for the Bukkit API, not the real one: keeps the plug-in's event handlers and calls them.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private static final Logger log = Logger.getLogger("Minecraft");
	private final List<Handler> handlers = new ArrayList<>();

	private record Handler(Listener listener, Method method, JavaPlugin plugin) {
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Public methods only; Bukkit also registers the listener class's own non-public handlers.
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
				handlers.add(new Handler(listener, method, plugin));
	}

	// Hands the event to each handler that takes its type; a failing handler is logged and the rest go on
	public void callEvent(Object event) {
		for (Handler handler : handlers) {
			if (!handler.method().getParameterTypes()[0].isInstance(event))
				continue;
			try {
				handler.method().invoke(handler.listener(), event);
			} catch (InvocationTargetException | IllegalAccessException e) {
				log.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to "
						+ handler.plugin().getDescription().getName(), e instanceof InvocationTargetException ? e.getCause() : e);
			}
		}
	}
}
