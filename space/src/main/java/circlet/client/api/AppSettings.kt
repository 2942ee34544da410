/*
 * Holds the serializable application settings that a client receives, and adds extension
 * properties that read them. The hosted, internal and onPrem checks look for fixed names in the
 * optional features list. singleOrgMode reads the routing mode instead.
 */
package circlet.client.api

import circlet.common.extensions.FrontendExtensionDescriptor
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.settings.ApiFlags
import circlet.platform.api.settings.IAppSettings
import circlet.platform.api.settings.VersionInfo
import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags
import platform.common.GeneratePublicJsonifyFunction

@ApiSerializable
@GeneratePublicJsonifyFunction
data class AppSettings(
    override val serverVersion: String,
    override val versionInfo: VersionInfo?,
    val routing: RoutingSettings,
    override val frontendExtensions: Array<FrontendExtensionDescriptor>,
    override val devLogin: Boolean?,
    override val enableWebdriverTestIds: Boolean?,
    @Deprecated("Is not used anymore")
    val visitedOrgsUrl: String? = null,
    @Deprecated("Is not used anymore")
    val rememberMyOrgUrl: String? = null,
    @ApiFlagAnnotation(cls = CommonFlags.obsolete_v2023_2::class)
    val features: List<String>? = null,
    override val versions: ApiFlags? = null
) : IAppSettings {
    /**
     * Names are compared with entries of features using List.contains, so a match must be exact
     * and is case-sensitive.
     */
    object Features {
        const val HOSTED = "Hosted"
        const val INTERNAL = "Internal"
        const val ON_PREM = "OnPremise"
    }
}

/**
 * A null features list gives false, the same result as a list that lacks the name.
 */
val AppSettings.hosted: Boolean
    get() = features?.contains(AppSettings.Features.HOSTED) ?: false

val AppSettings.internal: Boolean
    get() = features?.contains(AppSettings.Features.INTERNAL) ?: false

val AppSettings.onPrem: Boolean
    get() = features?.contains(AppSettings.Features.ON_PREM) ?: false

/**
 * Blank placeholder settings: empty strings, sub-domain routing, no extensions and null flags.
 * Because features is null, hosted, internal and onPrem all read false.
 */
val EmptyAppSettings = AppSettings("", null,
    RoutingSettings(
        COrgMode.SUB_DOMAIN,
       arrayOf(),
        ""
    ),
    emptyArray(),
    null,
    null
)

val AppSettings.singleOrgMode: Boolean get() = routing.orgMode == COrgMode.SINGLE_ORG
