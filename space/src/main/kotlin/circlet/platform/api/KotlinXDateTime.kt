package circlet.platform.api

/**
 * The API's point in time.
 */
typealias KotlinXDateTime = KDateTime

/**
 * The zone is null, so the fields are read in the client's zone.
 */
fun aDateTime(millis: Long): KotlinXDateTime = KDateTime(millis)
