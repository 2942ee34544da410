package circlet.principals

import circlet.client.api.CPrincipal
import runtime.batchSource.SortableItem

/**
 * A principal found by a search, with the key and weight the batch source aggregator orders it by.
 */
class WeightedPrincipal(
    val principal: CPrincipal,
    override val key: String,
    override val weight: Int
) : SortableItem
