package runtime.reactive

import libraries.basics.assignDbgName
import libraries.collections.MutableSetLike
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.priratia.KLogger
import libraries.priratia.KLoggers

private val log: KLogger = KLoggers.logger("runtime/TrCellable.kt")

fun <T> mutate(actionHandler: () -> T): T {
    return TransactionalReactionsScheduler.transaction(actionHandler)
}

/**
 * Does nothing once the lifetime has ended; otherwise the new effect runs immediately, so
 * dependencies are tracked from the first call.
 */
fun Lifetimed.effect(effectFunction: (XTrackableLifetimed) -> Unit) {
    if (lifetime.isTerminated) return
    val e = Effect(lifetime, effectFunction)

    // Recalculate just after creation
    e.run()
}

/**
 * Attaches the debug name to the callback and delegates to the single-argument overload.
 */
fun Lifetimed.effect(dbgName: String? = null, effect: (XTrackableLifetimed)->Unit) {
    effect(effect.assignDbgName(dbgName))
}

/**
 * Use [expression] to establish tracking and if any expression's dependency, transitive dependency or itself becomes invalidated
 * then it will be reexecuted and its result will be passed into [reaction].
 *
 * [reaction] runs untracked, with the effect's lifetime as its receiver.
 *
 * @param initialReaction whether to invoke [reaction] on first [expression] execution, i.e. on each lifetime start
 */
internal fun <T> Lifetimed.reaction(
    expression: XTrackable.() -> T,
    initialReaction: Boolean = true,
    dbgName: String? = null,
    reaction: Lifetimed.(T) -> Unit
) {
    // Shared by every run of the effect, so only the first expression result can be skipped.
    var isFirstCall = true
    effect(dbgName = dbgName) { lt ->
        val result = expression(lt) // dependency is established here

        // skip the first result unless initialReaction is set
        if (!isFirstCall || initialReaction) {
            // untrack outer @effect to avoid tracking outer trackables in this reaction
            untrack {
                // Untracked so that reads inside the reaction do not become dependencies of the
                // enclosing effect.
                reaction(lt.lifetime, result)
            }
        }

        // Cleared after the first run, so later runs always reach the reaction whatever
        // initialReaction says.
        isFirstCall = false
    }
}

/**
 * Only the UpToDate to PossiblyStale transition schedules; later dependencies join the existing
 * set, so one invalidation round is queued.
 */
internal fun markAsPossiblyStale(
    dependency: ComputedExpression<*>,
    dependenciesState: DependenciesState,
    setDependenciesState: (DependenciesState.Tracked.PossiblyStale) -> Unit,
    schedule: () -> Unit
) {
    when (dependenciesState) {
        is DependenciesState.NotTracked, DependenciesState.Tracked.Stale -> {
            // nothing to do: not tracked or already invalidated
        }
        is DependenciesState.Tracked.PossiblyStale -> {
            // Already scheduled; recording the extra dependency is enough.
            dependenciesState.dependenciesMightHaveChanged.add(dependency)
        }
        DependenciesState.Tracked.UpToDate -> {
            // dependenciesMightHaveChanged set wasn't marked as needed to validate yet
            val newDependenciesState = DependenciesState.Tracked.PossiblyStale()

            newDependenciesState.dependenciesMightHaveChanged.add(dependency)

            setDependenciesState(newDependenciesState)

            schedule()
        }
    }
}

internal fun markAsStale(
    dependenciesState: DependenciesState,
    setDependenciesState: (DependenciesState.Tracked.Stale) -> Unit,
    schedule: () -> Unit
) {
    // Always set to Stale, but scheduled only from UpToDate; PossiblyStale and Stale states are
    // already scheduled.
    setDependenciesState(DependenciesState.Tracked.Stale)
    if (dependenciesState == DependenciesState.Tracked.UpToDate) {
        schedule()
    }
}

/**
 * Might update [DependenciesState]
 */
internal fun isNeedToBeReexecuted(
    lifetime: Lifetime,
    currentDependenciesState: () -> DependenciesState
): Pair<Boolean, ComputedExpression<*>?> = when (val dependenciesState = currentDependenciesState()) {
    DependenciesState.Tracked.UpToDate -> false to null // dependencies did not become stale
    is DependenciesState.NotTracked -> false to null // can't decide whether dependencies stale
    DependenciesState.Tracked.Stale -> true to null // dependencies stale
    is DependenciesState.Tracked.PossiblyStale -> { // need to decide whether any dependency is outdated
        var needsToBeReexecuted = false

        // Iterates a copy, since tryInvalidate may add to or remove from the live set.
        var dependenciesToInvalidate: MutableSetLike<ComputedExpression<*>>? = dependenciesState.dependenciesMightHaveChanged.copy()

        var cause: ComputedExpression<*>? = null

        while (
            !needsToBeReexecuted &&
            dependenciesToInvalidate != null && !dependenciesToInvalidate.isEmpty() &&
            !lifetime.isTerminated
        ) {
            // any() stops at the first outdated dependency, leaving the rest unchecked and removed
            // only when visited.
            needsToBeReexecuted = dependenciesToInvalidate.any { dependency ->

                // remove the dependency before calling tryInvalidate,
                // because invalidation may add the same dependency to dependenciesMightHaveChanged again
                dependenciesState.dependenciesMightHaveChanged.remove(dependency)
                (dependency.tryInvalidate()).also { dependencyBecameOutdated ->
                    if (dependencyBecameOutdated) {
                        // Records the first dependency that proved outdated; null when
                        // re-execution comes from the Stale state.
                        cause = dependency
                    }
                }
            }

            // Invalidating dependencies can change this computable's state, so it is read again
            // before deciding.
            if (!needsToBeReexecuted) {
                // when not all dependencies were invalidated, we must check whether current computable became outdated
                needsToBeReexecuted = when (val newState = currentDependenciesState()) {
                    DependenciesState.Tracked.Stale -> {
                        true
                    }

                    DependenciesState.Tracked.UpToDate -> {
                        false
                    }

                    is DependenciesState.Tracked.PossiblyStale -> {
                        // proceed the loop, but replace dependencies that we would have to look through
                        dependenciesToInvalidate = newState.dependenciesMightHaveChanged.copy()
                        // New candidates appeared during invalidation; loop again over a fresh
                        // copy of them.
                        continue
                    }

                    is DependenciesState.NotTracked -> {
                        // can't decide whether dependencies stale
                        false
                    }
                }
            }

            // exit the loop
            dependenciesToInvalidate = null
        }

        // The loop also ends early when the lifetime terminates, returning false.
        needsToBeReexecuted to cause
    }
}
