package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A prefix of external ids that expands to an external link, as the external link patterns' flux
 * pushes it.
 */
@ApiSerializable
class ExternalEntityPattern
