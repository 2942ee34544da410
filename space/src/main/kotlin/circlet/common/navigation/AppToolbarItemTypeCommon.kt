package circlet.common.navigation

/**
 * An item of the application's toolbar: a project (by its id), a tool, or an extension
 * application (by its short name).
 */
sealed class AppToolbarItemTypeCommon {
    /**
     * Data classes, so two items of the same kind and key are equal.
     */
    data class Project(val projectId: String) : AppToolbarItemTypeCommon()

    data class Tool(val tool: MainToolbarTool) : AppToolbarItemTypeCommon()

    data class ExtensionApp(val shortName: String) : AppToolbarItemTypeCommon()
}
