package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An application homepage UI extension of an application in a permission context, as the service returns it.
 */
@ApiSerializable
class ApplicationHomepageUiExtensionApi
