package runtime

/**
 * Same as defaultTimeService, which is SystemTimeService here.
 */
fun getDefaultTimeService(): TimeService = defaultTimeService
