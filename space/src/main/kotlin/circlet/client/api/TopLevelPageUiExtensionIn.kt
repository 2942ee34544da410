package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A top-level page UI extension that an application sets in a permission context.
 */
@ApiSerializable
class TopLevelPageUiExtensionIn
