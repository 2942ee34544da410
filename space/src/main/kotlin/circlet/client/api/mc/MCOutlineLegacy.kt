package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * The first outline of a message constructor message: an icon and a text, each if set.
 */
@ApiSerializable
data class MCOutlineLegacy(val icon: MCElement?, val text: MCText?) : MCOutline {
    /**
     * listOfNotNull drops a missing icon, null icon details and a missing text; when nothing is
     * left, the result is false.
     */
    override fun containsDetails(predicate: (MCElementDetailsBase) -> Boolean): Boolean =
        listOfNotNull(icon?.details, text).any(predicate)
}
