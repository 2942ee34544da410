package circlet.platform.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The unfurl (preview) of a link.
 */
@ApiSerializable
class Unfurl(
    val link: String,
    val onlyForCustomLinks: Boolean?
)
