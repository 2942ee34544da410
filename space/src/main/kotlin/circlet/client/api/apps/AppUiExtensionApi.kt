package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A UI extension of an application in a permission context, as the application UI extensions
 * service returns it.
 */
@ApiSerializable
class AppUiExtensionApi
