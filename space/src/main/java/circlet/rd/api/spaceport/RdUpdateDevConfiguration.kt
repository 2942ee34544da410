/*
 * Carries the settings that an update to a dev configuration may set, from container image and IDE
 * version to hooks and hibernation. Every field has a default, so a caller can build one that
 * names only the settings it changes.
 */
package circlet.rd.api.spaceport

import canvas.api.ProjectRoot

import circlet.platform.api.KOption
import circlet.platform.api.serialization.ApiSerializable
import circlet.rd.api.ide.versions.PreferredIdeVersion

import kotlin.ReplaceWith

import platform.common.IgnoreTrackingInApiFlagTest

/**
 * Four fields default to KOption.none() rather than null. sshEnabled defaults to false, not null,
 * so an update that omits it still holds false. projectRoot is deprecated in favour of
 * projectRoots.
 */
@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class RdUpdateDevConfiguration(
    val name: String? = null,
    val devContainerImage: RdDevContainerImage? = null,
    val devContainerEnvVars: List<EnvVar>? = null,
    val ideVersion: KOption<PreferredIdeVersion> = KOption.none(),
    val vmOptions: List<String?>? = null,
    val instanceTypeId: String? = null,
    val cloudPolicyId: String? = null,
    val warmup: DevConfigurationWarmup? = null,
    val hotPool: KOption<CreateDevConfigurationHotPool> = KOption.none(),
    val repoConnections: List<RdSetDevConfigurationRepoConnection?>? = null,
    @Deprecated("There are multiple project roots now, use projectRoots instead", ReplaceWith("projectRoots"))
    val projectRoot: KOption<String> = KOption.none(),
    val projectRoots: List<ProjectRoot?>? = null,
    val sshEnabled: Boolean = false,
    val useRestrictions: KOption<List<AccessRestrictionIn?>> = KOption.none(),
    val hibernation: DevConfigurationHibernation? = null,
    val hooks: DevConfigurationHooks? = null,
    val personalParameters: DevConfigurationPersonalParameters? = null,
    val toolboxEnabled: Boolean? = null
)
