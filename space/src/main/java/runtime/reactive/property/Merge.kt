/*
 * Builds properties that follow several source properties at once. merge copies every change of
 * any source into one mutable result. mergePropertiesWithDebounce passes those merged changes
 * through debounce, then re-reads all three sources into a Triple.
 */
package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.debounce

/**
 * 合并多个Property，任一Property变化时其新值写入结果
 * 默认初始值取最后一个Property的当前值
 */
fun <T> Lifetimed.merge(
    vararg props: Property<T>,
    initialValue: T = props.last().value
): Property<T> {
    // If props is empty and no initialValue is passed, props.last() throws NoSuchElementException
    // before this line runs.
    val result = Property.createMutable(initialValue)

    // A terminated lifetime gets only the initial value, with no subscriptions made.
    if (lifetime.isTerminated) {
        return result
    }
    for (p in props) {
        p.changes.forEach(lifetime) {
            if (!lifetime.isTerminated) {
                result.value = it
            }
        }
    }
    return result
}

fun <T1, T2, T3> Lifetimed.mergePropertiesWithDebounce(
    p1: Property<T1>,
    p2: Property<T2>,
    p3: Property<T3>,
    delay: Int
): Property<Triple<T1, T2, T3>> {
    val res = Property.createMutable(Triple(p1.value, p2.value, p3.value))
    if (lifetime.isTerminated) {
        return res
    }

    // 从三个Property读取当前值写入结果
    fun sync() {
        res.value = Triple(p1.value, p2.value, p3.value)
    }

    // The merged value is dropped and sync reads each source, so the Triple holds the latest value
    // of all three, whichever one changed.
    merge(p1, p2, p3).debounce(delay).forEach(lifetime) {
        sync()
    }
    sync()

    return res
}
