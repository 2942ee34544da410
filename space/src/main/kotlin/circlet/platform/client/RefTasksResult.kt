package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.getSelector

/**
 * Records read in one go, with the refs they name.
 */
class RefTasksResult(val records: List<ResolvedRecord>) {
    val size: Int get() = records.size

    /**
     * A ref named by several records appears once. Records whose refs are null add none.
     */
    val refs: List<Ref<ARecord>> by lazy { records.flatMap { it.refs ?: emptySet() }.distinct() }

    /**
     * LinkedHashSet keeps the records' order.
     */
    val selectors: Set<String> by lazy { records.mapTo(LinkedHashSet()) { it.record.getSelector() } }
}
