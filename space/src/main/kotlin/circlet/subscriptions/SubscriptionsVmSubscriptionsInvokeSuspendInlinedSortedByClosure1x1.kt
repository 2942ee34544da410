package circlet.subscriptions

/**
 * Orders the subscriptions of a list by their names.
 */
internal class SubscriptionsVmSubscriptionsInvokeSuspendInlinedSortedByClosure1x1 : Comparator<SubscriptionVm> {
    /**
     * Compares the names' current values; compareValues orders a null before any value.
     */
    override fun compare(a: SubscriptionVm, b: SubscriptionVm): Int = compareValues(a.name.value, b.name.value)
}
