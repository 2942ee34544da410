/*
 * Orders marked map items by their point's creation time, oldest first.
 */
package circlet.teams

import circlet.platform.api.getMillis
import kotlin.comparisons.compareValues

class LocationMapVMMarkedItemsLambdaInlinedSortedByClosure2x1<T> : Comparator<MarkedMapItem> {

    override fun compare(o1: MarkedMapItem, o2: MarkedMapItem): Int {
        val timestamp1 = o1.point.created
        val timestamp2 = o2.point.created
        // Equal millisecond values return 0, so a stable sort keeps such items in input order.
        return compareValues(timestamp1.getMillis(), timestamp2.getMillis())
    }
}
