/*
 * Builds reactive cells. `cellable` runs a calculation whose dependencies are tracked, and runs it
 * again when `CellTracker` reports updates, handing each result or failure to callbacks. Each run
 * gets its own lifetime from `SequentialLifetimes`, and a run reports nothing once that lifetime
 * has been terminated. The property builders wrap `cellable` and store its results in
 * `CellMutableProperty` or `CellRememberingProperty`. `awaitTrue` resumes a continuation when a
 * boolean cell becomes true or fails.
 */
package runtime.reactive

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import libraries.priratia.KLoggers

import runtime.SchedulingDispatcher
import runtime.ui

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Used by `cellableCalc` to log failures before reporting them.
 */
private val log = KLoggers.logger("runtime/Cellable.kt")

/**
 * Returns a function that starts a new calculation at once, with no dispatch; `repeatableCell`
 * passes it to `ManualCellImpl` as its trigger.
 */
fun <T> Lifetimed.cellable(
        reportNewValue: (T) -> Unit,
        reportFailure: (Throwable) -> Unit,
        calculateValue: suspend XTrackableLifetimed.() -> T,
        /**
         * Заставляет вызвать `calculateValue` тут же.
         */
        initialReaction: Boolean = true,
        /**
         * Если true, первый расчёт при `initialReaction` выполняется сразу, без диспетчеризации.
         */
        sync: Boolean = false): () -> Unit {
    // Each run takes a new lifetime from here; the `isTerminated` checks below stop a run that is
    // no longer alive from reporting.
    val lifetimes = SequentialLifetimes(lifetime)

    // Declared `lateinit` because the lambda refers to itself through the `frameUpdates` callback.
    lateinit var reactOnDependencies: (Property<*>?, Boolean) -> Unit
    // The changed property is ignored; the flag decides whether the run is deferred through a
    // dispatcher or done in the current call.
    reactOnDependencies = { _, dispatch ->
        if (!lifetime.isTerminated) {
            val next = lifetimes.next()

            fun action() {
                if (!next.isTerminated) {
                    // The update callback passed here calls `reactOnDependencies` again with
                    // dispatch off, so this layer adds no extra scheduling step.
                    CellTracker.frameUpdates(next, { reactOnDependencies(it, false) }) {
                        // `UNDISPATCHED` runs the coroutine in the current thread until it first
                        // suspends. A calculation that never suspends therefore reports its value
                        // before `launch` returns.
                        GlobalScope.launch(ui, CoroutineStart.UNDISPATCHED) {
                            try {
                                val value = XTrackableLifetimed(next).calculateValue()
                                if (!next.isTerminated) reportNewValue(value)
                            } catch (t: Throwable) {
                                if (!next.isTerminated) reportFailure(t)
                            }
                        }
                    }
                }
            }

            // Deferred path: uses the `SchedulingDispatcher` from the `ui` context if it has one,
            // otherwise launches a coroutine tied to `next`.
            if (dispatch) {
                val dispatcher = ui[SchedulingDispatcher.Key]
                if (dispatcher != null) {
                    dispatcher.dispatch(::action)
                } else {
                    (next as Lifetimed).launch(ui, "CellTracker frame updates") { action() }
                }
            } else {
                action()
            }
        }
    }

    // With `sync = true` the first run uses dispatch off, so it starts within this call.
    if (initialReaction) {
        reactOnDependencies(null, !sync)
    }

    return { reactOnDependencies(null, false) }
}

/**
 * The handler is subscribed on `Lifetime.Eternal`, so that subscription is never ended by a
 * lifetime.
 */
fun <TValue: Any?> mutableProperty(initialValue: TValue, handler: ((TValue) -> Unit)? = null): MutableProperty<TValue> {
    return if (handler != null) {
        val prop = mutableProperty(initialValue)
        prop.changes.forEach(Lifetime.Eternal) { handler(it) }
        prop
    } else {
        mutableProperty(initialValue)
    }
}

@Deprecated("Use `load` instead")
fun <TValue: Any?> Lifetimed.cell(initialValue: TValue, calculateValue: suspend XTrackableLifetimed.() -> TValue): Property<TValue> {
    return cellPropertyImpl(initialValue, calculateValue)
}

fun <TValue: Any?> Lifetimed.cellPropertyImpl(
        initialValue: TValue,
        calculateValue: suspend XTrackableLifetimed.() -> TValue)
        : CellMutableProperty<TValue> {
    // The property holds `initialValue` until the first calculation, which is dispatched because
    // `sync` keeps its default.
    val prop = CellMutableProperty.createMutable(initialValue)
    cellable({ prop.value = it },
            { prop.failure = it },
            calculateValue)
    return prop
}

/**
 * With `applyImmediately` the first value comes from the synchronous `cell` builder; otherwise
 * `computed` is used.
 */
fun <TValue: Any?> Lifetimed.derived(applyImmediately: Boolean = false, calculateValue: XTrackableLifetimed.() -> TValue): Property<TValue> {
    return if (applyImmediately) {
        cell(calculateValue)
    } else {
        computed(calculateValue)
    }
}

fun <TValue: Any?> Lifetimed.derivedWithPrevious(applyImmediately: Boolean = false, calculateValue: XTrackableLifetimed.(Maybe<TValue>) -> TValue): Property<TValue> {
    // `None` before the first result, then `Just(last result)`. Example: the first call gets
    // `None` and returns 1, and the next call gets `Just(1)`.
    var previous: Maybe<TValue> = Maybe.None
    return derived(applyImmediately) {
        calculateValue(previous).also { previous = Maybe.Just(it) }
    }
}

@Deprecated(
        replaceWith = ReplaceWith("derived(applyImmediately = true, calculateValue)"),
        message = "Renamed to `derived`")
fun <TValue: Any?> Lifetimed.cell(calculateValue: XTrackableLifetimed.() -> TValue): Property<TValue> {
    // Stays null until the first run ends: a value creates a mutable property and a failure
    // creates a failed one. The `!!` on return needs that first run to have finished inside
    // `cellable`.
    var prop: CellMutableProperty<TValue>? = null
    cellable(
            reportNewValue = { prop!!.value = it },
            reportFailure = { if (prop == null) prop = CellMutableProperty.createFailed(it) else prop!!.failure = it },
            calculateValue = {
                val ret = calculateValue()
                if (prop == null) {
                    prop = CellMutableProperty.createMutable(ret)
                }
                ret
            },
            initialReaction = true,
            sync = true)
    return prop!!
}

fun <TValue: Any?> Lifetimed.rememberingCellProperty(calculateValue: XTrackableLifetimed.() -> TValue): RememberingProperty<TValue> {
    // Same scheme as `cell`, but built on `CellRememberingProperty`.
    var prop: CellRememberingProperty<TValue>? = null
    cellable(
            reportNewValue = { prop!!.setValue(it) },
            reportFailure = { if (prop == null) prop = CellRememberingProperty.createFailed(it) else prop!!.setFailure(it) },
            calculateValue = {
                val ret = calculateValue()
                if (prop == null) {
                    prop = CellRememberingProperty.create(ret)
                }
                ret
            },
            initialReaction = true,
            sync = true)
    return prop!!
}

@Deprecated("Use `derivedWithPrevious` instead")
fun <TValue: Any?> Lifetimed.scanningCell(initialValue: TValue, initialReaction: Boolean = true, calculateValue: suspend XTrackableLifetimed.(TValue) -> TValue): Property<TValue> {
    val prop = CellMutableProperty.createMutable(initialValue)
    // Holds the last reported value and is passed to the next calculation. When the new value
    // equals the stored one, `forceNotify` runs instead of a set. Example: the value is 3 and the
    // calculation returns 3, so observers are notified anyway.
    var prev = initialValue
    cellable(
            reportNewValue = { prev = it; if (prop.value != it) { prop.value = it } else prop.forceNotify() },
            reportFailure = { prop.failure = it },
            calculateValue = { calculateValue(prev) },
            initialReaction = initialReaction,
            sync = false
    )
    return prop
}

@Deprecated("Use `derivedWithPrevious` instead")
fun <TValue: Any?> Lifetimed.scanningCell(initialReaction: Boolean = true, calculateValue: XTrackableLifetimed.(TValue?) -> TValue): Property<TValue> {
    // The first value is computed right away with `null` as the previous value. `cellable` then
    // starts a dispatched run that gets this value.
    val initialValue = calculateValue(XTrackableLifetimed(this), null)
    val prop = CellMutableProperty.createMutable(initialValue)
    var prev = initialValue
    cellable(
            reportNewValue = { prev = it; if (prop.value != it) { prop.value = it } else prop.forceNotify() },
            reportFailure = { prop.failure = it },
            calculateValue = { calculateValue(prev) },
            initialReaction = initialReaction,
            sync = false
    )
    return prop
}

/**
 * Works like `cell` (the first run happens within this call), but also returns the trigger from
 * `cellable` so the caller can start a new calculation.
 */
fun <TValue: Any?> Lifetimed.repeatableCell(calculateValue: XTrackableLifetimed.() -> TValue): ManualCellImpl<TValue> {
    var prop: CellMutableProperty<TValue>? = null
    val notify = lifetime.cellable(
            reportNewValue = { prop!!.value = it },
            reportFailure = { if (prop == null) prop = CellMutableProperty.createFailed(it) else prop!!.failure = it },
            calculateValue = {
                val ret = calculateValue()
                if (prop == null) {
                    prop = CellMutableProperty.createMutable(ret)
                }
                ret
            },
            sync = true)
    return ManualCellImpl(notify, prop!!)
}

/**
 * The property starts at `value`. If `initialReaction` is set, the first calculation is
 * dispatched; the trigger forces later ones.
 */
fun <TValue: Any?> Lifetimed.repeatableCell(value: TValue, initialReaction: Boolean = true, calculateValue: suspend XTrackableLifetimed.() -> TValue): ManualCellImpl<TValue> {
    val prop = CellMutableProperty.createMutable(value)
    val notify = lifetime.cellable(
            reportNewValue = { prop.value = it },
            reportFailure = { prop.failure = it },
            calculateValue = calculateValue,
            initialReaction = initialReaction)
    return ManualCellImpl(notify, prop)
}

// Helpers
internal fun Lifetimed.awaitTrue(property: CellMutableProperty<Boolean>, continuation: CancellableContinuation<Unit>) {
    // The subscription lives on this nested lifetime. Each branch below terminates it in
    // `finally`, which ends the subscription.
    val lt = lifetime.nested()

    property.forEach(lt) {
        // A failure is checked before the value, so a failed cell resumes with its exception even
        // if the value is true.
        val failure = property.failure
        if (failure != null) {
            try {
                continuation.resumeWithException(failure)
            } finally {
                lt.terminate()
            }
            return@forEach
        }

        // A false value does nothing and keeps the subscription waiting for the next change.
        if (property.value) {
            try {
                continuation.resume(Unit)
            } catch (th: Throwable) {
                continuation.resumeWithException(th)
            } finally {
                lt.terminate()
            }
            return@forEach
        }
    }
}

private suspend inline fun cellableRun(fn: () -> Unit) {
  fn()
}

private suspend inline fun cellableCalc(
  calculateValue: suspend (XTrackableLifetimed) -> Any?,
  next: Lifetime,
  crossinline reportNewValue: (value: Any?) -> Unit,
  crossinline reportFailure: (Throwable) -> Unit
) {
  try {
    // The calculation receives a tracker on `next`, the lifetime of this run.
    val ret = calculateValue(XTrackableLifetimed(next))
    if (!next.isTerminated)
      reportNewValue(ret)
  } catch (th: Throwable) {
    // A failure from a run whose lifetime is terminated is neither logged nor reported.
    if (!next.isTerminated) {
      log.warn(th)
      reportFailure(th)
    }
  }
}
