/*
 * Extension helpers for lifetimes: making child sources that end with a parent, intersections that
 * end when either of two lifetimes ends, suspending until a lifetime ends, and scoped blocks that
 * create a source, run code and terminate the source in finally. Both nested and intersected
 * sources are built by private helpers. These register one termination action on each parent via
 * maybeAdd and remove it again once the child ends, so parents drop actions of finished children.
 * The "OrTerminated" variants hand back an already terminated source when a parent has ended. The
 * plain variants wrap them in assertNotTerminated and throw LifetimeTerminatedException instead.
 */
package libraries.coroutines.extra

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import libraries.basics.assignDbgName
import libraries.basics.dbgName

inline fun Lifetime.inContext(handler: LifetimeContext.() -> Unit) {
    // A terminated lifetime skips the handler without any error or signal to the caller.
    if (!isTerminated)
        LifetimeContext(this).handler()
}

inline fun AsyncLifetime.inContext(handler: AsyncLifetimeContext.() -> Unit) {
    if (!isTerminated)
        AsyncLifetimeContext(this).handler()
}

/**
 * Identity check against the two eternal singletons; doMakeNested uses it to skip registering
 * anything on a parent that never ends.
 */
fun ILifetime<*>.isEternal(): Boolean =
    this === Lifetime.eternal || this === Lifetime.asyncEternal

/**
 * Returns the receiver itself so the check can sit in the middle of a call chain, as nested() and
 * intersectLifetimes do.
 */
fun <L : ILifetime<*>> L.assertNotTerminated(): L =
    when {
        isTerminated -> throw LifetimeTerminatedException()
        else -> this
    }

/**
 * The first check rejects a dead parent up front. The second throws when makeNestedOrTerminated
 * fell back to a terminated source because the parent refused the action.
 */
fun Lifetime.nested(): LifetimeSource =
    assertNotTerminated().makeNestedOrTerminated().assertNotTerminated()

fun Lifetime.addNested(nestedLt: LifetimeSource) {
    assertNotTerminated()
    // The given source is linked to this lifetime through doMakeNested, which passes it back
    // unchanged from createNestedSource.
    addNestedOrTerminated(nestedLt)
    nestedLt.assertNotTerminated()
}


fun AsyncLifetime.nested(): LifetimeSource =
    assertNotTerminated().makeNestedOrTerminated().assertNotTerminated()

fun AsyncLifetime.asyncNested(): AsyncLifetimeSource =
    assertNotTerminated().makeAsyncNestedOrTerminated().assertNotTerminated()

fun Lifetime.nestedOrTerminated(): LifetimeSource =
    makeNestedOrTerminated()

fun AsyncLifetime.nestedOrTerminated(): LifetimeSource =
    makeNestedOrTerminated()

fun AsyncLifetime.asyncNestedOrTerminated(): AsyncLifetimeSource =
    makeAsyncNestedOrTerminated()

fun Lifetime.makeNestedOrTerminated(): LifetimeSource = doMakeNested(
    createNestedSource = ::LifetimeSource,
    getTerminationAction = { nestedLifetime -> { nestedLifetime.terminate() } },
    addOrCallImmediatelyNested = Lifetime::addOrCallImmediately,
)

fun Lifetime.addNestedOrTerminated(nestedLt: LifetimeSource) {
    doMakeNested(
        createNestedSource = { nestedLt },
        getTerminationAction = { nestedLifetime -> { nestedLifetime.terminate() } },
        addOrCallImmediatelyNested = Lifetime::addOrCallImmediately,
    )
}

/**
 * An AsyncLifetime stores suspend actions, so the termination action is wrapped in a suspend
 * lambda even though the child is a plain LifetimeSource.
 */
fun AsyncLifetime.makeNestedOrTerminated(): LifetimeSource = doMakeNested(
    createNestedSource = ::LifetimeSource,
    getTerminationAction = { nestedLifetime -> suspend { nestedLifetime.terminate() } },
    addOrCallImmediatelyNested = Lifetime::addOrCallImmediately,
)

/**
 * The child is async here, so its hook that unlinks it from the parent is registered through
 * addOrCallImmediatelySync.
 */
fun AsyncLifetime.makeAsyncNestedOrTerminated(): AsyncLifetimeSource = doMakeNested(
    createNestedSource = ::AsyncLifetimeSource,
    getTerminationAction = { nestedLifetime -> suspend { nestedLifetime.terminate() } },
    addOrCallImmediatelyNested = AsyncLifetime::addOrCallImmediatelySync,
)

// Creates a source that is terminated together with the parent; if the parent is already
// terminated, a terminated source is returned instead.
private inline fun <PFun: Function<Unit>, PL: ILifetime<PFun>, NLS: ILifetimeSource<*>> PL.doMakeNested(
    createNestedSource: (Boolean) -> NLS,
    getTerminationAction: (nestedLifetime: NLS) -> PFun,
    addOrCallImmediatelyNested: NLS.(action: () -> Unit) -> Unit,
): NLS {
    val parentLifetime = this
    // The Boolean asks for a live source (false) or a terminated one (true); the debug name is
    // derived from the parent's with an empty suffix.
    val nestedLifetime = createNestedSource(false).assignDbgName(parentLifetime, "")
    // Eternal parents never end, so the child is returned without any link and no action piles up
    // on the eternal singleton.
    if (parentLifetime.isEternal())
        return nestedLifetime

    // The same action object must reach both maybeAdd and remove, so it is created once and
    // captured by the removal hook below.
    val nestedTerminationAction = getTerminationAction(nestedLifetime)
    // A false result means the parent has already terminated. The live source made above is then
    // dropped unlinked, and a separate terminated one is returned.
    if (!parentLifetime.maybeAdd(nestedTerminationAction))
        return createNestedSource(true).assignDbgName(parentLifetime, "")

    // once the nested lifetime ends, the parent no longer has to terminate it
    nestedLifetime.addOrCallImmediatelyNested { parentLifetime.remove(nestedTerminationAction) }
    // If the child was already terminated, addOrCallImmediately runs the removal at once.
    return nestedLifetime
}

fun Lifetime.intersect(other: AsyncLifetime): LifetimeSource =
    this.intersect(other.asLifetime())

fun AsyncLifetime.intersect(other: Lifetime): LifetimeSource =
    this.asLifetime().intersect(other)

fun Lifetime.intersect(other: Lifetime): LifetimeSource =
    intersectLifetimes(this, other)

fun intersectLifetimes(aLifetime: Lifetime, bLifetime: Lifetime): LifetimeSource {
    // Both inputs are checked before building; the check on the result throws if the helper had to
    // return a terminated source.
    aLifetime.assertNotTerminated()
    bLifetime.assertNotTerminated()
    return doIntersectedOrTerminatedLifetime(
        aLifetime = aLifetime,
        bLifetime = bLifetime,
        createIntersectedSource = ::LifetimeSource,
        getTerminationAction = { intersectionLifetime -> { intersectionLifetime.terminate() } },
        addOrCallImmediatelyIntersected = Lifetime::addOrCallImmediately,
    ).assertNotTerminated()
}

fun Lifetime.intersectedOrTerminated(other: AsyncLifetime): LifetimeSource =
    this.intersectedOrTerminated(other.asLifetime())

fun AsyncLifetime.intersectedOrTerminated(other: Lifetime): LifetimeSource =
    this.asLifetime().intersectedOrTerminated(other)

fun Lifetime.intersectedOrTerminated(other: Lifetime): LifetimeSource =
    intersectedOrTerminatedLifetime(this, other)

fun intersectedOrTerminatedLifetime(aLifetime: Lifetime, bLifetime: Lifetime): LifetimeSource =
    doIntersectedOrTerminatedLifetime(
        aLifetime = aLifetime,
        bLifetime = bLifetime,
        createIntersectedSource = ::LifetimeSource,
        getTerminationAction = { intersectionLifetime -> { intersectionLifetime.terminate() } },
        addOrCallImmediatelyIntersected = Lifetime::addOrCallImmediately,
    )

fun AsyncLifetime.intersect(other: AsyncLifetime): AsyncLifetimeSource =
    intersectLifetimes(this, other)

fun intersectLifetimes(aLifetime: AsyncLifetime, bLifetime: AsyncLifetime): AsyncLifetimeSource {
    aLifetime.assertNotTerminated()
    bLifetime.assertNotTerminated()
    return doIntersectedOrTerminatedLifetime(
        aLifetime = aLifetime,
        bLifetime = bLifetime,
        createIntersectedSource = ::AsyncLifetimeSource,
        getTerminationAction = { intersectionLifetime -> suspend { intersectionLifetime.terminate() } },
        addOrCallImmediatelyIntersected = AsyncLifetime::addOrCallImmediatelySync,
    ).assertNotTerminated()
}

fun AsyncLifetime.intersectedOrTerminated(other: AsyncLifetime): AsyncLifetimeSource =
    intersectedOrTerminatedLifetime(this, other)

fun intersectedOrTerminatedLifetime(aLifetime: AsyncLifetime, bLifetime: AsyncLifetime): AsyncLifetimeSource =
    doIntersectedOrTerminatedLifetime(
        aLifetime = aLifetime,
        bLifetime = bLifetime,
        createIntersectedSource = ::AsyncLifetimeSource,
        getTerminationAction = { intersectionLifetime -> suspend { intersectionLifetime.terminate() } },
        addOrCallImmediatelyIntersected = AsyncLifetime::addOrCallImmediatelySync,
    )

// Creates a source that is terminated as soon as either lifetime ends; if one of them is
// already terminated, a terminated source is returned instead.
private inline fun <Fun: Function<Unit>, L: ILifetime<Fun>, ILS: ILifetimeSource<*>> doIntersectedOrTerminatedLifetime(
    aLifetime: L,
    bLifetime: L,
    createIntersectedSource: (Boolean) -> ILS,
    getTerminationAction: (intersectionLifetime: ILS) -> Fun,
    addOrCallImmediatelyIntersected: ILS.(action: () -> Unit) -> Unit,
): ILS {
    // Example: a named "ui" and an unnamed b give "intersect<ui, anonymous>"; when both are
    // unnamed the name stays null.
    val dbgName = if (aLifetime.dbgName == null && bLifetime.dbgName == null)
        null
    else {
        val aName = aLifetime.dbgName ?: "anonymous"
        val bName = bLifetime.dbgName ?: "anonymous"
        "intersect<$aName, $bName>"
    }

    val intersectionLifetime = createIntersectedSource(false).assignDbgName(dbgName)
    val intersectionTerminationAction = getTerminationAction(intersectionLifetime)

    // If a has ended, nothing has been registered yet, so a terminated source can be returned
    // directly.
    if (!aLifetime.maybeAdd(intersectionTerminationAction))
        return createIntersectedSource(true).assignDbgName(dbgName)
    if (!bLifetime.maybeAdd(intersectionTerminationAction)) {
        // b refused the action, so the registration on a is undone; otherwise a would keep an
        // action for a source no caller holds.
        aLifetime.remove(intersectionTerminationAction)
        return createIntersectedSource(true).assignDbgName(dbgName)
    }

    // Whichever way the intersection ends, by a, by b or by its own terminate, the action is taken
    // off both parents.
    intersectionLifetime.addOrCallImmediatelyIntersected {
        aLifetime.remove(intersectionTerminationAction)
        bLifetime.remove(intersectionTerminationAction)
    }

    return@doIntersectedOrTerminatedLifetime intersectionLifetime
}

suspend fun Lifetime.await(): Unit = await(Lifetime::addOrCallImmediately)

suspend fun AsyncLifetime.await(): Unit = await(AsyncLifetime::addOrCallImmediatelySync)

private suspend fun <Fun: Function<Unit>, L: ILifetime<Fun>> L.await(
    addOrCallImmediately: L.(action: () -> Unit) -> Unit,
) = suspendCancellableCoroutine<Unit> { continuation ->
    addOrCallImmediately { continuation.resume(Unit) }
}

inline fun <T> using(action: Lifetime.() -> T): T {
    // A fresh root source tied to no parent; finally terminates it even when the action throws.
    val source = LifetimeSource()
    return try {
        source.action()
    } finally {
        source.terminate()
    }
}

suspend inline fun <T> asyncUsing(action: AsyncLifetime.() -> T): T {
    val source = AsyncLifetimeSource()
    return try {
        source.action()
    } finally {
        source.terminate()
    }
}

inline fun <T> lifetimed(action: (Lifetimed) -> T): T {
    // The source itself is passed as the Lifetimed argument, so the action receives the same
    // object that is terminated afterwards.
    val source = LifetimeSource()
    return try {
        action(source)
    } finally {
        source.terminate()
    }
}

suspend inline fun <T> asyncLifetimed(action: (AsyncLifetimed) -> T): T {
    val source = AsyncLifetimeSource()
    return try {
        action(source)
    } finally {
        source.terminate()
    }
}

inline fun <T> Lifetime.using(action: (Lifetime) -> T): T {
    // The child comes from nested(), which throws if the receiver has ended. Only the child is
    // terminated afterwards; the receiver keeps running.
    val source = nested()
    return try {
        action(source)
    }
    finally {
        source.terminate()
    }
}

inline fun <T> Lifetime.usingSource(action: (LifetimeSource) -> T): T {
    // Same as using, but the action gets the source type and can terminate the child early.
    val source = nested()
    return try {
        action(source)
    }
    finally {
        source.terminate()
    }
}

inline fun <T> AsyncLifetime.using(action: (Lifetime) -> T): T {
    // Though the receiver is async, the child is a plain LifetimeSource, so it ends without
    // suspending and the function need not be suspend.
    val source = nested()
    return try {
        action(source)
    }
    finally {
        source.terminate()
    }
}

inline fun <T> AsyncLifetime.usingSource(action: (LifetimeSource) -> T): T {
    val source = nested()
    return try {
        action(source)
    }
    finally {
        source.terminate()
    }
}

suspend inline fun <T> AsyncLifetime.asyncUsing(action: (AsyncLifetime) -> T): T {
    // The child is an AsyncLifetimeSource whose terminate is called from a suspend context, hence
    // the suspend modifier.
    val source = asyncNested()
    return try {
        action(source)
    }
    finally {
        source.terminate()
    }
}

suspend inline fun <T> AsyncLifetime.asyncUsingSource(action: (AsyncLifetimeSource) -> T): T {
    val source = asyncNested()
    return try {
        action(source)
    }
    finally {
        source.terminate()
    }
}

/**
 * The action sees the receiver through the wider type L, while terminate receives it as LS;
 * terminate runs in finally even when the action throws.
 */
inline fun <L, LS: L, T> LS.runAndTerminate(action: L.() -> T, terminate: LS.() -> Unit): T {
    return try {
        action()
    } finally {
        terminate()
    }
}

// Runs the action with a Lifetimed that exposes this lifetime
inline fun <T> Lifetime.runLifetimed(
    action: Lifetimed.() -> T
): T {
    // Captured into a local because inside the object expression below, this refers to the
    // anonymous Lifetimed rather than the lifetime.
    val lt = this
    return object : Lifetimed {
        override val lifetime: Lifetime = lt
    }.action()
}
