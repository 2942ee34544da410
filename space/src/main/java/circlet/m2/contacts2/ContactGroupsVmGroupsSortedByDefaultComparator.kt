/*
 * Orders contact groups by ascending order value.
 */
package circlet.m2.contacts2

import kotlin.comparisons.compareValues

class ContactGroupsVmGroupsSortedByDefaultComparator : Comparator<ContactGroup> {
    /**
     * Null orders, if any, sort first.
     */
    override fun compare(o1: ContactGroup, o2: ContactGroup): Int = compareValues(o1.order, o2.order)
}
