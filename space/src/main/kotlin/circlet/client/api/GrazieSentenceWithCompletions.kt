package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Grazie sentence with completions, as the service sends it.
 */
@ApiSerializable
class GrazieSentenceWithCompletions
