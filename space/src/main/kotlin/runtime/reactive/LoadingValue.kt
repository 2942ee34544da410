package runtime.reactive

sealed class LoadingValue<out T> {
    /**
     * A single object that carries no data, so it is matched without is.
     */
    object Loading : LoadingValue<Nothing>() {
        override fun toString(): String = "Loading"
    }

    data class Loaded<out T>(val value: T) : LoadingValue<T>()

    /**
     * Holds the error; the type parameter only lets it stand for any loaded type.
     */
    data class Failure<out T>(val error: Throwable) : LoadingValue<T>()
}

fun <T> T.loadedValue(): LoadingValue.Loaded<T> = LoadingValue.Loaded(this)

fun <T> loadedValue(value: T): LoadingValue<T> = LoadingValue.Loaded(value)

fun LoadingValue<*>.isLoading(): Boolean = this is LoadingValue.Loading

fun LoadingValue<*>.isLoaded(): Boolean = this is LoadingValue.Loaded

fun LoadingValue<*>.isFailure(): Boolean = this is LoadingValue.Failure

fun <T> LoadingValue<T>.getOrNull(): T? = (this as? LoadingValue.Loaded)?.value

@JvmName("getOrNullOf")
fun <T> getOrNull(value: LoadingValue<T>): T? = value.getOrNull()

/**
 * Same as getOrNull: null for Loading, Failure, and a loaded null.
 */
fun <T> LoadingValue<T>.unsafeGetOrNull(): T? = getOrNull()
