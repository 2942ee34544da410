package circlet.platform.api.settings

import circlet.common.extensions.FrontendExtensionDescriptor

/**
 * The settings the service gives a client at the start: its version, its frontend extensions and its API flags.
 */
interface IAppSettings {
    /**
     * Unlike the nullable fields below, every settings object carries a server version.
     */
    val serverVersion: String
    val versionInfo: VersionInfo?
    val frontendExtensions: Array<FrontendExtensionDescriptor>
    val devLogin: Boolean?
    val enableWebdriverTestIds: Boolean?
    val versions: ApiFlags?
}
