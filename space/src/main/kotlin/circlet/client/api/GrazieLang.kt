package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Grazie lang, as the service sends it.
 */
@ApiSerializable
class GrazieLang
