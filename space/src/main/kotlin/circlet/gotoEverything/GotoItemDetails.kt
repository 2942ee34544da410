package circlet.gotoEverything

import runtime.routing.Location

/**
 * What a go-to item stands for (a member, a channel, a team, a command, ...); renderers and
 * completions tell the kinds apart by it.
 */
interface GotoItemDetails

/**
 * Details of an item that leads somewhere.
 */
interface GotoItemDetailsWithLocation : GotoItemDetails {
    /**
     * Null when the item has nowhere to lead.
     */
    val location: Location?
}

/**
 * Details of an item built from the service's go-to data ([details]), which can be stored (e.g.
 * among recent items) under the item's [key].
 */
interface GotoItemSerializableDetails<T> : GotoItemDetails {
    /**
     * The item's own key, as the shown builders pass it.
     */
    val key: String
    val details: T
}
