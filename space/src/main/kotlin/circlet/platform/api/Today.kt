package circlet.platform.api

import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

/**
 * The current date in the system's time zone (the default date of the calls that take a day).
 */
val today: KotlinXDate get() = KotlinXDateImpl(Clock.System.todayIn(TimeZone.currentSystemDefault()))
