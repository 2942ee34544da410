package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An application installed by entering its details by hand.
 */
@ApiSerializable
class AppInstallManualEntry
