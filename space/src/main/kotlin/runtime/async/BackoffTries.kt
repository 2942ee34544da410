package runtime.async

/**
 * [backoff] that gives up after [maxTries] tries, rethrowing the last failure.
 */
suspend fun <T> backoff(maxTries: Int, body: suspend () -> T): T =
    backoff(shouldRetry = { _, tryNumber -> tryNumber + 1 < maxTries }, body = body)
