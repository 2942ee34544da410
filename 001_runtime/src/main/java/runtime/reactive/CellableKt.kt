package runtime.reactive

import libraries.coroutines.extra.Lifetime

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
    val ret = calculateValue(XTrackableLifetimed(next))
    // Results and failures arriving after next has terminated are dropped, so stale calculations
    // never report.
    if (!next.isTerminated)
      reportNewValue(ret)
  } catch (th: Throwable) {
    if (!next.isTerminated) {
      log.warn(th)
      reportFailure(th)
    }
  }
}
