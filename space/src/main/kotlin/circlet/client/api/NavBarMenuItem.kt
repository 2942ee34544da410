package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An item of the navigation bar's menu.
 */
@ApiSerializable
class NavBarMenuItem
