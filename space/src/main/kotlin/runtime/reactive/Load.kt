package runtime.reactive

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.UnionLifetime
import libraries.coroutines.extra.launch
import runtime.ui

private class LoadLifetimed(override val lifetime: Lifetime) : Lifetimed

/**
 * Loads a value once, in a coroutine of this lifetime; the property shows Loading until then.
 */
fun <T> Lifetimed.load(
    coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
    loadFunction: suspend Lifetimed.() -> T
): LifetimedLoadingProperty<T> {
    val result = mutableProperty<LoadingValue<UnionLifetimedValue<T>>>(LoadingValue.Loading)
    // Captured once, so the coroutine checks and reports against the same lifetime.
    val lt = lifetime
    launch(lt, ui, start = coroutineStart) {
        val value = loadValue(lt) { loadFunction(LoadLifetimed(lt)) }
        // A value that comes after the lifetime ended is dropped.
        if (!lt.isTerminated) result.value = value
    }
    return LifetimedLoadingPropertyImpl(lt, result)
}

/**
 * Loads a value for each value of [p]; a new value of [p] cancels the load of the previous one.
 */
fun <T, R> Lifetimed.load(
    p: Property<T>,
    coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
    loadFunction: suspend Lifetimed.(T) -> R
): LifetimedLoadingProperty<R> {
    val result = mutableProperty<LoadingValue<UnionLifetimedValue<R>>>(LoadingValue.Loading)
    // Each value of p ends the lifetime of the previous load, cancelling its coroutine.
    val lifetimes = SequentialLifetimes(lifetime)
    p.forEach(lifetime) { pValue ->
        val lt = lifetimes.next()
        // Loading is shown at once for each new value, before its load starts.
        result.value = LoadingValue.Loading
        launch(lt, ui, start = coroutineStart) {
            val value = loadValue(lt) { loadFunction(LoadLifetimed(lt), pValue) }
            // A load whose lifetime a newer value ended does not overwrite the result.
            if (!lt.isTerminated) result.value = value
        }
    }
    return LifetimedLoadingPropertyImpl(lifetime, result)
}

/**
 * Both properties are read live, so a change of either starts a new load.
 */
fun <T1, T2, R> Lifetimed.load(
    p1: Property<T1>,
    p2: Property<T2>,
    coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
    loadFunction: suspend Lifetimed.(T1, T2) -> R
): LifetimedLoadingProperty<R> =
    load(computed { Pair(p1.live, p2.live) }, coroutineStart) { (v1, v2) -> loadFunction(v1, v2) }

private suspend fun <T> loadValue(lifetime: Lifetime, load: suspend () -> T): LoadingValue<UnionLifetimedValue<T>> =
    try {
        // The loaded value is valid for the lifetime of the load that made it.
        LoadingValue.Loaded(UnionLifetimedValue(load(), UnionLifetime(lifetime)))
    } catch (e: CancellationException) {
        // Cancellation is rethrown, so the coroutine stops instead of reporting it as a Failure.
        throw e
    } catch (t: Throwable) {
        LoadingValue.Failure(t)
    }

fun <T> Lifetimed.lifetimedLoadingProperty(value: Property<LoadingValue<UnionLifetimedValue<T>>>): LifetimedLoadingProperty<T> =
    LifetimedLoadingPropertyImpl(lifetime, value)

fun <T> property(value: T): Property<T> = Property.create(value)

/**
 * A property holding this value.
 */
@JvmName("toProperty")
fun <T> T.property(): Property<T> = property(this)

fun <T> mutableProperty(value: T): MutableProperty<T> = Property.createMutable(value)

/**
 * A mutable property holding this value.
 */
@JvmName("toMutableProperty")
fun <T> T.mutableProperty(): MutableProperty<T> = mutableProperty(this)
