package runtime.container

/**
 * A plugin of the service: its classes load through a [ChildFirstURLClassLoader] from its jars, which hold its
 * descriptor (`plugin.json`, read as [PluginDescriptor]).
 */
interface Plugin

/**
 * The descriptor of a plugin, as its `plugin.json` gives it; a plugin without one has the default descriptor.
 */
class PluginDescriptor

/**
 * The first non-null result of [transform] over the elements, in order; null when there is none.
 */
internal inline fun <T, R : Any> Iterable<T>.firstNotNullResult(transform: (T) -> R?): R? = firstNotNullOfOrNull(transform)
