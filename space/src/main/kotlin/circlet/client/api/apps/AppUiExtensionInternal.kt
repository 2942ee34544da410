package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A UI extension of an application.
 */
@ApiSerializable
open class AppUiExtensionInternal
