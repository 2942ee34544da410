package circlet.persistence

import libraries.priratia.KLoggers
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.elements

private val log = KLoggers.logger("SortedListPersistence")

/**
 * Lets a JsonArray be used directly in a for loop over its elements.
 */
operator fun JsonArray.iterator(): Iterator<JsonElement> = elements().iterator()

private const val BLOCKS_META = "meta"
