package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's name in another language.
 */
@ApiSerializable
data class TD_ProfileLanguage(
    val language: TD_Language,
    val name: TD_ProfileName?
)
