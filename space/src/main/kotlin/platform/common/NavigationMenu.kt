package platform.common

/**
 * One of the bottom menus of the main navigation, recorded by its [title]; no folder names them.
 */
enum class NavigationMenu(val title: String)
