package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A top level page UI extension of an application in a permission context, as the service returns it.
 */
@ApiSerializable
class TopLevelPageUiExtensionApi
