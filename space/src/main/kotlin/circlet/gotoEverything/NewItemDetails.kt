package circlet.gotoEverything

import circlet.client.api.NewItemActionData
import runtime.routing.Location

/**
 * Details of a "create new" item that opens a page ([location]).
 */
class NavigateToItem(
    override val key: String,
    override val location: Location,
    override val details: NewItemActionData
) : GotoItemSerializableDetails<NewItemActionData>, GotoItemDetailsWithLocation

/**
 * Details of a "create new" item that runs an [action] (an action id).
 */
class ExecuteItem(
    override val key: String,
    val action: String,
    override val details: NewItemActionData
) : GotoItemSerializableDetails<NewItemActionData>
