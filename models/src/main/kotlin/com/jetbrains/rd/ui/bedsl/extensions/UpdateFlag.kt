package com.jetbrains.rd.ui.bedsl.extensions

/** Set while an update runs, so that what the update itself causes is not taken for a new update. */
class UpdateFlag {
  var isUpdating: Boolean = false
    private set

  /**
   * The flag is cleared even when action throws.
   */
  internal fun <T> updating(action: () -> T): T {
    isUpdating = true
    try {
      return action()
    }
    finally {
      isUpdating = false
    }
  }
}

/** Runs [action] unless an update of this flag is running already. */
fun UpdateFlag.ignoreOnReentrancy(action: () -> Unit) {
  // A nested call made from inside the running update is dropped, not queued.
  if (isUpdating) return
  updating(action)
}

/** An [UpdateFlag] per item: an update of one item does not hold back the updates of the others. */
class UpdateFlagOnItem<T> {
  private val updating = HashSet<T>()

  /** Runs [action] unless an update of [item] is running already. */
  fun ignoreOnReentrancy(item: T, action: () -> Unit) {
    // add returns false while item is already updating. Items are told apart by equals and
    // hashCode.
    if (!updating.add(item)) return
    try {
      action()
    }
    finally {
      updating.remove(item)
    }
  }
}
