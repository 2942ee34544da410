package platform.common

/**
 * An action of the desktop app's window (back, forward, ...), recorded by its [title]; no folder names them.
 */
enum class ElectronActions(val title: String)
