package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable
import circlet.rd.api.IdeType
import circlet.rd.api.ide.versions.IdeVersionDetails

/**
 * The IDE of a dev environment template, with its version and options.
 */
@ApiSerializable
data class RdDevConfigurationIde(
    val ideType: IdeType,
    val version: IdeVersionDetails?,
    val jvmOptions: List<String>
)
