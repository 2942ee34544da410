/*
 * Folds a property's values into a result property. Each function runs calc once on the current
 * value when called, then again on every change. The last result is kept in a local variable that
 * feeds the next step. seqScan and scanMutable also give calc a fresh lifetime from
 * SequentialLifetimes for each step.
 */
package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes

/**
 * 每次计算都获得一个新的子租约，上一次的子租约随之结束
 * 首次计算时上一个结果为null
 */
fun <T, U> Lifetimed.seqScan(
    p: Property<T>,
    calc: (Lifetimed, U?, T) -> U
): Property<U> {
    val lifetimes = SequentialLifetimes(lifetime)
    var currentResult = calc(lifetimes.next(), null, p.value)
    val result = Property.createMutable(currentResult)
    p.changes.forEach(lifetime) {
        currentResult = calc(lifetimes.next(), currentResult, it)
        result.value = currentResult
    }
    return result
}

/**
 * 同 [seqScan]，但从 [init] 开始并返回可变Property
 */
fun <T, U> Lifetimed.scanMutable(
    p: Property<T>,
    init: U,
    calc: (Lifetimed, U, T) -> U
): MutableProperty<U> {
    val lifetimes = SequentialLifetimes(lifetime)
    var currentResult = calc(lifetimes.next(), init, p.value)
    val result = Property.createMutable(currentResult)
    p.changes.forEach(lifetime) {
        // Values written to the returned property from outside do not update currentResult, so the
        // next change folds from the last computed value and overwrites them.
        currentResult = calc(lifetimes.next(), currentResult, it)
        result.value = currentResult
    }
    return result
}

/**
 * 状态在内部保存，每次变化用上一个结果和新值计算
 */
fun <T, U> Lifetimed.scan(
    p: Property<T>,
    init: U,
    calc: (U, T) -> U
): Property<U> {
    // Example with init 0 and calc as a sum: p.value 2 gives 2, then a change to 3 gives 5.
    var currentResult = calc(init, p.value)
    val result = Property.createMutable(currentResult)
    p.changes.forEach(lifetime) {
        currentResult = calc(currentResult, it)
        result.value = currentResult
    }
    return result
}
