package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Points at a to-do item in a modification: by the server's [id] once the item has one, and always by the
 * [tempId] the client gave it when it was made (an item made elsewhere has its id there).
 */
@ApiSerializable
data class TodoAnchor(val id: String?, val tempId: String)
