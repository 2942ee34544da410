package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An application installed from the marketplace.
 */
@ApiSerializable
class AppInstallFromMarketplace
