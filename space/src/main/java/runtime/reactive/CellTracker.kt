/*
 * Records which properties are read while an action runs by pushing a bucket onto a per-thread
 * stack; each read reports the property to the innermost bucket's callback unless untrack has
 * paused that bucket. frameAccess pushes a bucket around an action and checks on exit that the
 * same bucket is popped. frameUpdates builds on it by subscribing onChange to the changes of each
 * reported property for a given lifetime. In dev builds, a frame can also record the mutable
 * properties created inside it and warn when that frame reads them.
 */
package runtime.reactive

import libraries.basics.DevEnv
import libraries.basics.IS_DEV_ENV
import libraries.basics.assignDbgName
import libraries.coroutines.extra.Lifetime
import libraries.priratia.richLog
import runtime.CallStack
import runtime.isDevFeatureKeyEnabled
import runtime.isInLazyBlock
import libraries.priratia.KLogger
import libraries.priratia.KLoggers

object CellTracker {
  private val log: KLogger = KLoggers.logger { "runtime/CellTracker.kt" }

  /**
   * One tracking frame; pauseCounter counts nested untrack calls, and reads are reported only
   * while it is zero.
   */
  class CacheBucket(
    val onDependency: ((Property<*>) -> Unit)?,
    var pauseCounter: Int = 0
  ) {
    companion object {
      var num = 0
    }

    /**
     * Each bucket takes the next counter value, which frameAccessImpl compares to confirm that the
     * popped bucket is the one it pushed.
     */
    val id = num++

    val isPaused get() = pauseCounter > 0
  }

  // Each thread tracks its own frames: a frame opened on one thread must not take the accesses of another's.
  private val stacks = ThreadLocal.withInitial { mutableListOf<CacheBucket>() }
  private val stack get() = stacks.get()

  private val currentBucket get() = stack.lastOrNull()

  val untrack = XUnTrackable()

  private var onCreateMutable: ((MutableProperty<*>) -> Unit)? = null

  init {
    if (IS_DEV_ENV) {
      DevEnv.onCreateMutableProperty(Lifetime.eternal) { onCreateMutable?.invoke(it) }
    }
  }

  /**
   * Returns Unit only in dev builds with LIVE_OUTSIDE_TRACKABLE_CHECKS enabled, after warning if
   * no frame is open; in every other case it returns null.
   */
  fun trackAccess(trackable: Property<*>): Unit? {
    currentBucket?.let {
      if (!it.isPaused) {
        it.onDependency?.invoke(trackable)
      }
    }
    if (IS_DEV_ENV) {
      @Suppress("KotlinConstantConditions")
      if (isDevFeatureKeyEnabled("LIVE_OUTSIDE_TRACKABLE_CHECKS")) {
        if (currentBucket == null)
          log.warn { "Live access (like `someProperty.live`) should only be called in trackable context (like `cell` or `render`)" }
        return Unit
      }
    }
    return null
  }

  /**
   * Raises the current bucket's pause count for the duration of action and lowers it again in
   * finally, so nested calls stack and tracking resumes only when the outermost one returns.
   */
  fun <T> untrack(action: (dependenciesListener: XTrackable) -> T): T {
    val bucket = currentBucket
    bucket?.pauseCounter = bucket!!.pauseCounter + 1
    try {
      val untrackedListener = untrack
      return action(untrackedListener)
    } finally {
      bucket?.pauseCounter = bucket!!.pauseCounter - 1
    }
  }

  private fun <T> frameAccessImpl(onDependency: ((Property<*>) -> Unit)? = null, action: () -> T): T {
    val bucket = CacheBucket(onDependency, pauseCounter = 0)
    return try {
      stack.add(bucket)
      action()
    } finally {
      // Pops even when action threw; a different id means frames were pushed and popped out of
      // order.
      val renderedBucket = stack.removeAt(stack.lastIndex)
      if (bucket.id != renderedBucket.id) error("Stack corrupted")
    }
  }

  fun <T> frameAccess(onDependency: ((Property<*>) -> Unit)? = null, action: () -> T): T = frameAccessImpl(onDependency, action)
  /**
   * Installs an onCreateMutable hook that records a call stack for each mutable property created
   * during the frame, then puts back the previous hook, so that frames nested inside one another
   * each restore the outer frame's hook.
   */
  private fun <T> devFrameAccess(env: DevEnv, onDependency: ((Property<*>) -> Unit)? = null, action: () -> T): T {
    val createdMutableState = mutableMapOf<MutableProperty<*>, CallStack>()
    val prevOnCreateMutable = onCreateMutable
    onCreateMutable = {
      if (!isInLazyBlock(env) && !DevCellTrackerChecks.ignoreRenderInProgressChecks) {
        val stack = CallStack("Create mutable property")
        createdMutableState[it] = stack
      }
    }
    // Warns when a property created in this frame is also subscribed to from it
    val devOnDependency: (Property<*>) -> Unit = {
      val creationStack = createdMutableState[it]
      if (creationStack != null) {
        val accessStack = CallStack("Access mutable property")
        log.warn {
          richLog {
            +"It's highly likely that you are subscribing to a state which is created in the same reactive context, which could cause an incorrect reactivity behaviour"
            +richLog { +creationStack }
            +richLog { +accessStack }
          }
        }
      }

      onDependency?.invoke(it)
    }
    val result = frameAccessImpl(devOnDependency, action)
    onCreateMutable = prevOnCreateMutable
    return result
  }

  /**
   * Every reported read adds a subscription on lifetime, so onChange receives that dependency each
   * time it changes until lifetime ends.
   */
  fun <T> frameUpdates(lifetime: Lifetime, onChange: (Property<*>) -> Unit, dbgName: String? = null, action: () -> T): T = frameAccess(onDependency = { dep ->
    val sink: (Any?) -> Unit = { onChange(dep) }
    sink.assignDbgName(dbgName?.let { "$it:onDependency" })
    dep.changes.forEach(lifetime, sink)
  }, action = action)
}
