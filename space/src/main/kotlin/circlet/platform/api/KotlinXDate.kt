package circlet.platform.api

/**
 * The API's calendar date.
 */
typealias KotlinXDate = kotlinx.datetime.LocalDate

fun aDate(year: Int, month: Int, day: Int): KotlinXDate = KotlinXDate(year, month, day)
