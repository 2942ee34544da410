package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Grazie problem info, as the service sends it.
 */
@ApiSerializable
class GrazieProblemInfo
