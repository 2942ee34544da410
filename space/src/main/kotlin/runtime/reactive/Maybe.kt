package runtime.reactive

sealed class Maybe<out T> {
    /** The value, or null when there is none. */
    val asNullable: T? get() = (this as? Just)?.value

    /** Whether there is a value (possibly null). */
    val hasValue: Boolean get() = this is Just

    object None : Maybe<Nothing>() {
        override fun toString(): String = "None"
    }

    /**
     * Just may hold null, so use hasValue, not asNullable, to tell a null value from none.
     */
    data class Just<out T>(val value: T) : Maybe<T>()
}

/** [Maybe.hasValue] for the files that import it as a function of the package. */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
val <T> Maybe<T>.hasValue: Boolean get() = this is Maybe.Just

fun <T> Maybe<T>.orNull(): T? = (this as? Maybe.Just)?.value

fun <T> T.asMaybe(): Maybe<T> = Maybe.Just(this)
