package platform.common

/**
 * An item of the main navigation that a member can show or hide, by the title its setting is kept
 * under (the title of the toolbar tool it stands for).
 */
enum class MainNavigationItem(val title: String) {
    CHATS("Chats"),
    /**
     * Kept under the title "Groups", not "Teams"; the title need not follow the constant's name.
     */
    TEAMS("Groups"),
    EXTENSIONS("Extensions"),
    ADMINISTRATION("Administration"),
    BLOG("Blog"),
    PROJECTS("Projects")
}

/**
 * Whether the item is shown while the member has not set it: the chats, groups and extensions are
 * (the toolbar's default tools, `navigationItems`).
 */
val MainNavigationItem.isEnabledByDefault: Boolean
    get() = when (this) {
        // Every other item, including any added later, stays hidden until the member turns it on.
        MainNavigationItem.CHATS, MainNavigationItem.TEAMS, MainNavigationItem.EXTENSIONS -> true
        else -> false
    }
