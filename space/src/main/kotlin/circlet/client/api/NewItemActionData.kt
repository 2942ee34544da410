package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A "create new" menu item's data: the [menu] it stands in and its [name].
 */
@ApiSerializable
class NewItemActionData(val menu: String, val name: String)
