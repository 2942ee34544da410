package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Grazie problem highlighting, as the service sends it.
 */
@ApiSerializable
class GrazieProblemHighlighting
