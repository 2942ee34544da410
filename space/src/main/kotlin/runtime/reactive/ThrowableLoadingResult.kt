package runtime.reactive

/**
 * Carries a not-loaded result (Loading or Failure) out of a loading computation.
 */
class ThrowableLoadingResult(val result: LoadingValue<Any?>) : Throwable(null, null, false, false)
