package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A change of the UI extensions of applications.
 */
@ApiSerializable
class AppUiExtensionUpdate
