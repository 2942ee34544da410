package runtime.reactive

/**
 * The latest values of both sources as a pair, each time either gives a value once both have given one.
 */
infix fun <A, B> Source<A>.combineLatest(other: Source<B>): Source<Pair<A, B>> = combineLatest(this, other) { a, b -> a to b }
