package libraries.coroutines.extra

/**
 * [delay] with the time in milliseconds as a Long.
 */
suspend fun delay(timeMillis: Long): Unit = kotlinx.coroutines.delay(timeMillis)
