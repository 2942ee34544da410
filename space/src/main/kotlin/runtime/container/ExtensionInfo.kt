package runtime.container

/**
 * An extension that a class scanner reads classes from: its [name].
 */
class ExtensionInfo(val name: String)
