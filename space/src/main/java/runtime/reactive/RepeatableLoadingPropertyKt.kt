/*
 * Builds RepeatableLoadingProperty instances from a lifetime-bound suspend loader; the initialized
 * variant answers its first load with initialValue.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed

fun <T> Lifetimed.repeatableLoadingProperty(loadFunction: suspend Lifetimed.() -> T): RepeatableLoadingProperty<T> =
    RepeatableLoadingProperty(lifetime, loadFunction)

fun <T> Lifetimed.repeatableInitializedLoadingProperty(initialValue: T, loadFunction: suspend Lifetimed.() -> T): RepeatableLoadingProperty<T> {
    // Captured by the lambda, so only the first invocation returns initialValue and every later
    // one calls loadFunction.
    var returnInitialValue = true
    return RepeatableLoadingProperty(lifetime) {
        if (returnInitialValue) {
            returnInitialValue = false
            initialValue
        } else {
            loadFunction()
        }
    }
}
