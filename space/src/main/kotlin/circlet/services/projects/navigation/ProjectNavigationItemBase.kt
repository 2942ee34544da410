package circlet.services.projects.navigation

/**
 * An item of a project's navigation: its header, its text in the menu and the key it is stored
 * under.
 */
interface ProjectNavigationItemBase {
    val headerText: String
    val menuText: String
    /**
     * Changing a key loses what was stored under the old one.
     */
    val persistenceKey: String
}
