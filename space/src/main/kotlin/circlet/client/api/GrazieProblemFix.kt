package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Grazie problem fix, as the service sends it.
 */
@ApiSerializable
class GrazieProblemFix
