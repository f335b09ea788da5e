// Stand-in for Bukkit's JavaPlugin and for the server that loads it: main() is its console.
package org.bukkit.plugin.java;

import java.io.*;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.*;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.yaml.snakeyaml.Yaml;

/**
 * Acts as plugin and server: main enables plugin.yml's main class, then reads console lines as
 * name and text, sending slash commands to onCommand and other text to the listener.
 */
public abstract class JavaPlugin {
	private File dataFolder;
	private Listener listener;

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

	public JavaPlugin getServer() {
		return this;
	}

	public JavaPlugin getPluginManager() {
		return this;
	}

	/**
	 * Keeps only the last listener, unlike Bukkit, which registers each.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		this.listener = listener;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return Logger.getLogger(dataFolder.getName());
	}

	public FileConfiguration getConfig() {
		File file = new File(dataFolder, "config.yml");
		Object root;
		try (InputStream in = file.exists() ? new FileInputStream(file) : getClass().getResourceAsStream("/config.yml")) {
			root = new Yaml().load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return (path, def) -> {
			Object value = root;
			for (String key : path.split("\\.")) {
				value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
			}
			return value == null ? def : value.toString();
		};
	}

	public void saveDefaultConfig() {
		dataFolder.mkdirs();
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			// Throws if config.yml exists, while Bukkit's leaves it.
			Files.copy(in, new File(dataFolder, "config.yml").toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] ops) throws Exception {
		Map<?, ?> description = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.dataFolder = new File("plugins", (String) description.get("name"));
		plugin.onEnable();
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null;) {
			String[] words = line.split(" ", 2);
			if (words.length < 2) {
				continue;
			}
			CommandSender player = permission -> Arrays.asList(ops).contains(words[0]);
			if (words[1].startsWith("/")) {
				String[] args = words[1].substring(1).split(" ");
				if (((Map<?, ?>) description.get("commands")).containsKey(args[0])) {
					plugin.onCommand(player, () -> args[0], args[0], Arrays.copyOfRange(args, 1, args.length));
				} else {
					player.sendMessage("Unknown command.");
				}
				continue;
			}
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, words[1]);
			for (Method method : plugin.listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class)) {
					method.invoke(plugin.listener, event);
				}
			}
			if (!event.isCancelled()) {
				System.out.println("<" + words[0] + "> " + event.getMessage());
			}
		}
		plugin.onDisable();
	}
}
