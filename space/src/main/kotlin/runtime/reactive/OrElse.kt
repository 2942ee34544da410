package runtime.reactive

/**
 * The value of [value] when it has one, else [orElse].
 */
fun <T> orElse(value: Maybe<T>, orElse: T): T = if (value is Maybe.Just) value.value else orElse
