/*
 * Orders chat items and adds small helpers that map a view's list to its values and resolve a list
 * of refs. The two comparators apply the same ordering, one to loaded models and one to raw
 * records.
 */
@file:JvmName("M2MessageListVmKt")

package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.isTemporary
import circlet.platform.client.resolve
import libraries.coroutines.extra.Lifetime
import runtime.reactive.property.map

val messageComparator = Comparator<ChannelItemModel> { x, y ->
    var n = x.isTemporary.compareTo(y.isTemporary)
    val p = x.pending.compareTo(y.pending)
    val fail = (x.isTemporary && x.failedToSend).compareTo(y.isTemporary && y.failedToSend)
    // Boolean compareTo puts false first. So non-pending items precede pending ones, then
    // non-temporary precede temporary, then unfailed temporaries precede failed ones, and only
    // then does time decide. For example, a sent item at time 100 sorts before a pending one at
    // time 50.
    when {
        p != 0 -> p
        n != 0 -> n
        fail != 0 -> fail
        else -> x.time.compareTo(y.time)
    }
}

fun M2MessageListVm.valuesProperty(lifetime: Lifetime) = map(lifetime, this) { it.values }


fun <T : ARecord> List<Ref<T>>.resolve(): List<T> {
    return map { it.resolve() }
}

fun messageRecordComparator(failed: Set<String>) = Comparator<ChannelItemRecord> { x, y ->
    var n = isTemporary(x).compareTo(isTemporary(y))
    val p = (x.pending ?: false).compareTo(y.pending ?: false)

    // Whether a record failed is decided only by its temporaryId being in the given set, and a
    // null pending counts as false.
    val fail = (isTemporary(x) && failed.contains(x.temporaryId)).compareTo(isTemporary(y) && failed.contains(y.temporaryId))
    when {
        p != 0 -> p
        n != 0 -> n
        fail != 0 -> fail
        else -> x.time.compareTo(y.time)
    }
}
