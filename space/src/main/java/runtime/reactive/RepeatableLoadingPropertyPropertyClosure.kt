/*
 * Adapts a one-argument suspend loader to a two-argument suspend function type, ignoring the Unit
 * argument.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed

internal class RepeatableLoadingPropertyPropertyClosure<T>(
    private val loadFunction: suspend (Lifetimed) -> T
) : suspend (Lifetimed, Unit) -> T {
    override suspend operator fun invoke(lifetimed: Lifetimed, unit: Unit): T {
        return loadFunction(lifetimed)
    }
}
