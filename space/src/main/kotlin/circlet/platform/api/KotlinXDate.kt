package circlet.platform.api

/**
 * The API's calendar date.
 */
typealias KotlinXDate = kotlinx.datetime.LocalDate

fun aDate(year: Int, month: Int, day: Int): KotlinXDate = KotlinXDate(year, month, day)

/**
 * The date as the service's calls send it: its ISO text, which the parse functions read back.
 */
val KotlinXDate.internalCompat: String get() = toString()

/**
 * The date's text for a call, as a function: the billing proxy reads it so.
 */
@JvmName("internalCompatText")
fun KotlinXDate.getInternalCompat(): String = internalCompat
