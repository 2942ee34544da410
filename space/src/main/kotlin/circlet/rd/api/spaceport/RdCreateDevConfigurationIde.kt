package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable
import circlet.rd.api.ide.versions.PreferredIdeVersion

/**
 * The IDE of a dev environment template to create.
 */
@ApiSerializable
data class RdCreateDevConfigurationIde(
    val ideTypeId: String,
    val version: PreferredIdeVersion?
)
