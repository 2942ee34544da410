package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An application homepage UI extension that an application sets in a permission context.
 */
@ApiSerializable
class ApplicationHomepageUiExtensionIn
