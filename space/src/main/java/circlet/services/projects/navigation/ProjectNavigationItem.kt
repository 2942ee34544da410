/*
 * Lists a project's navigation sections, each with header text, menu text and a persistence key.
 */
package circlet.services.projects.navigation

/**
 * No constant passes menuText, so each menu text equals its header, e.g. BOARDS shows "Issue
 * Boards" in both.
 */
enum class ProjectNavigationItem(override val headerText: String, override val menuText: String = headerText) : ProjectNavigationItemBase {
    DASHBOARD("Dashboard"),
    DOCUMENTS("Documents"),
    HOSTING("Hosting"),
    ISSUES("Issues"),
    BOARDS("Issue Boards"),
    REPOS("Repositories"),
    REVIEWS("Code Reviews"),
    JOBS("Jobs"),
    DEV_ENVIRONMENTS("Dev Environments"),
    WARM_UP_SNAPSHOTS("Warm-up Snapshots"),
    DEV_CONFIGURATIONS("Templates"),
    DEPLOYMENTS("Deployments"),
    PACKAGES("Packages"),
    TABLES("Tables");

    /**
     * The key is the constant name, e.g. DEV_CONFIGURATIONS rather than "Templates", so renaming a
     * constant changes its key.
     */
    override val persistenceKey: String get() = name
}
