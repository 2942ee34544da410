package circlet.client.api.auth.permanentTokens

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * A permanent token of an application.
 */
@ApiSerializable
class ES_ApplicationPermanentToken(
    override val id: String,
    override val name: String,
    override val expires: KotlinXDateTime?,
    override val scope: String
) : ES_PermanentToken
