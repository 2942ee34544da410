package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An application installed from an installation link.
 */
@ApiSerializable
class AppInstallFromLink
