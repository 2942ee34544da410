package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The product updates available to an on-premises installation.
 */
@ApiSerializable
class CProductUpdates
