package runtime.reactive

sealed class Maybe<out T> {
    /** The value, or null when there is none. */
    val asNullable: T? get() = (this as? Just)?.value

    object None : Maybe<Nothing>() {
        override fun toString(): String = "None"
    }

    data class Just<out T>(val value: T) : Maybe<T>()
}

val <T> Maybe<T>.hasValue: Boolean get() = this is Maybe.Just

fun <T> Maybe<T>.orNull(): T? = (this as? Maybe.Just)?.value

fun <T> T.asMaybe(): Maybe<T> = Maybe.Just(this)
