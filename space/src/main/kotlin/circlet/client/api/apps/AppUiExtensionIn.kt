package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A UI extension that an application sets in a permission context.
 */
@ApiSerializable
class AppUiExtensionIn
