/*
 * Lists the main toolbar tools, each with the title text shown for it.
 */
package circlet.common.navigation

enum class MainToolbarTool(val title: String) {
    CHATS("Chats"),
    TEAMS("Groups"),
    EXTENSIONS("Extensions"),
    ADMINISTRATION("Administration"),
    BLOG("Blog"),
    PROJECTS("Projects"),
    PERSONAL("Personal"),
    TODO("To-Do"),
    SEARCH("Search")
}
