package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Grazie translation, as the service sends it.
 */
@ApiSerializable
class GrazieTranslation
