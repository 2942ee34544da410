package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Where to open a dev environment in an IDE installed on this machine.
 */
@ApiSerializable
data class OpenInIDELinks(
    val redirectUrl: String?
)
