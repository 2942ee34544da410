package circlet.platform.api

/**
 * The current time (in the client's time zone).
 */
fun getANow(): KotlinXDateTime = aNow
