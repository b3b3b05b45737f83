// Stand-in for the Bukkit API, which can't be had here.
package org.bukkit.event;

/** Handlers run in this order. */
public enum EventPriority {
	NORMAL, MONITOR
}
