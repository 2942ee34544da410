package runtime.async

/**
 * A fun interface, so any lambda of (Throwable, Int) -> Boolean can serve as a handler.
 */
fun interface ExceptionHandler {
    fun handle(t: Throwable, tryNumber : Int): Boolean

    companion object {
        /**
         * Accepts every exception on every try.
         */
        val True = object : ExceptionHandler {
            // Ignores both arguments, so the try number never changes the result.
            override fun handle(t: Throwable, tryNumber: Int) = true
        }
    }
}
