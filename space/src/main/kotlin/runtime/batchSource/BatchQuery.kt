package runtime.batchSource

import runtime.matchers.PatternMatcher

/**
 * A request for the next [batchSize] items matching [matcher], from [position] (null: from the start).
 */
class BatchQuery<out TCursor>(
    val matcher: PatternMatcher,
    val position: TCursor?,
    val batchSize: Int,
)
