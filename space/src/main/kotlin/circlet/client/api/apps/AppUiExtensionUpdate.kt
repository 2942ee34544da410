package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A change of the UI extensions of applications: the whole list of one application, or of all of them.
 */
@ApiSerializable
sealed class AppUiExtensionUpdate {
    abstract val uiExtensions: List<AppUiExtensionInternal>

    /**
     * Replaces the whole list of [appId] only; an empty list leaves it none.
     */
    @ApiSerializable
    class OneApp(val appId: String, override val uiExtensions: List<AppUiExtensionInternal>) : AppUiExtensionUpdate()

    /**
     * Replaces the lists of every application at once.
     */
    @ApiSerializable
    class AllApps(override val uiExtensions: List<AppUiExtensionInternal>) : AppUiExtensionUpdate()
}
