/*
 * Top-level helpers: a dev tool that is created only in dev builds, shortcuts to CellTracker's
 * untracking, and a lazy delegate that runs its initializer inside markAsLazy.
 */
@file:JvmName("CellTrackerKt")

package runtime.reactive

import libraries.basics.DevEnv
import libraries.basics.IS_DEV_ENV
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.markAsLazy


val DevEnv.devTool: DevTool? get() = _devTool
private val _devTool: DevTool? =
  if (IS_DEV_ENV) DevEnv.runDevTool()
  else null

val untrack: XTrackable get() = CellTracker.untrack
fun <T> untrack(action: (dependenciesListener: XTrackable) -> T): T = CellTracker.untrack(action)

fun <T> lazyVM(initializer: () -> T) = lazy { markAsLazy { initializer() } }
