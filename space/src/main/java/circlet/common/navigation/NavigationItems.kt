/*
 * Builds the main navigation toolbar from user settings, permissions and availability.
 * getEnabledNavigationItems turns a title-to-flag map into enabled items, toMainToolbarTool maps
 * those to toolbar tools, and navigationItems merges projects, permitted tools and extension apps
 * into one ordered list. That list flags which entries fit into the limited toolbar slots.
 */
package circlet.common.navigation

import circlet.common.permissions.Right
import circlet.common.permissions.SystemAdmin
import libraries.priratia.KLoggers
import platform.common.MainNavigationItem
import platform.common.isEnabledByDefault

private val log = KLoggers.logger {  }

const val NAVIGATION_TOOLBAR_TOGGLEABLE_TYPE: String = "navigation-toolbar"
const val NEW_NAVIGATION_TOOLBAR_TOGGLEABLE_TYPE: String = "new-navigation-toolbar"
/**
 * Caps how many entries are shown; navigationItems gives one slot to the project placeholder when
 * no project is enabled and the placeholder is not dismissed.
 */
const val MAX_NAVIGATION_TOOLBAR_ITEMS_COUNT: Int = 5

/**
 * Items without a toolbar tool map to null, and navigationItems drops them with mapNotNull.
 */
fun MainNavigationItem.toMainToolbarTool(): MainToolbarTool? = when (this) {
    MainNavigationItem.CHATS -> MainToolbarTool.CHATS
    MainNavigationItem.TEAMS -> MainToolbarTool.TEAMS
    MainNavigationItem.ADMINISTRATION -> MainToolbarTool.ADMINISTRATION
    MainNavigationItem.EXTENSIONS -> MainToolbarTool.EXTENSIONS
    MainNavigationItem.BLOG -> MainToolbarTool.BLOG
    MainNavigationItem.PROJECTS -> MainToolbarTool.PROJECTS
    else -> null
}

/**
 * A null map returns null, which makes navigationItems use its default tools. A missing or null
 * flag for a title falls back to isEnabledByDefault.
 */
fun getEnabledNavigationItems(titleToEnabled: Map<String?, Boolean?>?): Set<MainNavigationItem>? =
    titleToEnabled?.let {
        MainNavigationItem.entries
            .filter { userTool ->
                it[userTool.title] ?: userTool.isEnabledByDefault
            }
            .toSet()
    }

fun navigationItems(
    enabledNavigationItems: Set<MainNavigationItem>?,
    navbarProjectsToEnabled: Map<String, Boolean>,
    extensionsToEnabled: Map<String, Boolean>,
    dismissedProjectPlaceholder: Boolean,
    hasPermission: (Right) -> Boolean,
    isAvailable: (MainToolbarTool) -> Boolean
): List<Pair<AppToolbarItemTypeCommon, Boolean>> {
    // tools
    val permittedTools = MainToolbarTool.entries.filter(isAvailable)

    // These defaults apply only without user settings; ADMINISTRATION is added only for
    // superadmins.
    val userTools = enabledNavigationItems?.mapNotNull { userTool -> userTool.toMainToolbarTool() }
        ?: listOfNotNull(
            MainToolbarTool.CHATS,
            MainToolbarTool.TEAMS,
            MainToolbarTool.EXTENSIONS,
            MainToolbarTool.ADMINISTRATION.takeIf { hasPermission(SystemAdmin.Superadmin) }
        )

    val tools = userTools
        .filter { it in permittedTools }
        .toSet()


    // Projects come first, then every permitted tool, then extensions. A tool's flag says whether
    // the user enabled it.
    val items = navbarProjectsToEnabled.map { (pid, e) -> AppToolbarItemTypeCommon.Project(pid) to e } +
            permittedTools.map { AppToolbarItemTypeCommon.Tool(it) to (it in tools) } +
            extensionsToEnabled.map { (small, e) -> AppToolbarItemTypeCommon.ExtensionApp(small) to e }
    val projectIds = items
        .filter { it.second }
        .map { it.first }
        .filterIsInstance<AppToolbarItemTypeCommon.Project>()
    val toolItems = items
        .filter { it.second }
        .map { it.first }
        .filterIsInstance<AppToolbarItemTypeCommon.Tool>()

    // Example: with no projects and the placeholder showing, at most 4 tools fit.
    val maxItems = if (projectIds.isEmpty() && !dismissedProjectPlaceholder) {
        MAX_NAVIGATION_TOOLBAR_ITEMS_COUNT - 1
    } else {
        MAX_NAVIGATION_TOOLBAR_ITEMS_COUNT
    }

    // Split the toolbar slots between enabled projects and enabled tools
    val selectedItems = when {
        // More than 3 projects with 2 or more tools gives 3 projects and 2 tools.
        projectIds.size > MAX_NAVIGATION_TOOLBAR_ITEMS_COUNT - 2 && toolItems.size >= 2 -> {
            projectIds.take(3) + toolItems.take(2)
        }
        // Example: 6 projects and 1 tool give 4 projects and 1 tool.
        projectIds.size > MAX_NAVIGATION_TOOLBAR_ITEMS_COUNT - 2 && toolItems.size == 1 -> {
            projectIds.take(MAX_NAVIGATION_TOOLBAR_ITEMS_COUNT - 1) + toolItems.take(1)
        }
        projectIds.size > MAX_NAVIGATION_TOOLBAR_ITEMS_COUNT - 2 && toolItems.isEmpty() -> {
            projectIds.take(MAX_NAVIGATION_TOOLBAR_ITEMS_COUNT)
        }
        else -> {
            // Example: 2 projects, 5 tools and maxItems 5 give both projects and 3 tools.
            val itemsToMax = projectIds + toolItems.take((maxItems - projectIds.size).coerceAtLeast(0))
            itemsToMax
        }
    }
    // Keeps the merged order, but each flag now means the entry was selected.
    return items
        .map { (item, enabled) -> item to (item in selectedItems) }
}
