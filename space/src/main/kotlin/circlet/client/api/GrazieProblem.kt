package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Grazie problem, as the service sends it.
 */
@ApiSerializable
class GrazieProblem
