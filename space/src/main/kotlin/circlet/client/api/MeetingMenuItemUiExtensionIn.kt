package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A meeting menu item UI extension that an application sets in a permission context.
 */
@ApiSerializable
class MeetingMenuItemUiExtensionIn
