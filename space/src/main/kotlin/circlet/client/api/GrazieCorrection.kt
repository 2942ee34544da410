package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Grazie correction, as the service sends it.
 */
@ApiSerializable
class GrazieCorrection
