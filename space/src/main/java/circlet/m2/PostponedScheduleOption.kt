/*
 * Holds one selectable scheduling choice: its label, optional time zone and detail texts, and the
 * target date-time.
 */
package circlet.m2

import circlet.platform.api.KotlinXDateTime

data class PostponedScheduleOption(val title: String,
                                   val timezoneDifferenceNotice: String?,
                                   val details: String?,
                                   val date: KotlinXDateTime
)
