package circlet.common.extensions

import circlet.platform.api.serialization.ApiSerializable

/**
 * An extension of the service's web frontend, as the settings list it.
 */
@ApiSerializable
class FrontendExtensionDescriptor
