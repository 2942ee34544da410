package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Grazie correction feedback, as the service sends it.
 */
@ApiSerializable
class GrazieCorrectionFeedback
