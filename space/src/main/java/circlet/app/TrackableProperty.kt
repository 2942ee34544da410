/*
 * Wraps a mutable property and records who watches it. Each subscription to changes stamps the
 * access time and, while its lifetime is alive, counts one usage. When that lifetime ends, the
 * usage is released and the time is stamped again.
 */
package circlet.app

import circlet.platform.api.nowMs
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.addOrCallImmediately
import runtime.reactive.MutableProperty
import runtime.reactive.Source
import runtime.reactive.mutableProperty

open class TrackableProperty<T> private constructor(
    private val prop: MutableProperty<T>
) : MutableProperty<T> by prop {

    constructor(status: T) : this(mutableProperty(status))

    var usages: Int = 0
    var access: Long = nowMs

    /**
     * True while any subscription is alive, or when the last subscribe or unsubscribe came after
     * sinceMs.
     */
    fun isRecentUsed(sinceMs: Long): Boolean = usages > 0 || access > sinceMs

    override val changes: Source<T> = object : Source<T> {
        override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
            access = nowMs
            if (!lifetime.isTerminated) {
                usages++
                lifetime.addOrCallImmediately {
                    access = nowMs
                    usages--
                }
            }
            prop.changes.forEach(lifetime, sink)
        }
    }
}
