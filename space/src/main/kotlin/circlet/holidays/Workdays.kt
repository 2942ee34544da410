package circlet.holidays

import circlet.client.api.TD_Location
import circlet.client.api.TD_Location_DefaultWorkdays
import circlet.teams.rawPath

/**
 * The working days of the week at [location] (0 is Sunday): its own when it sets them, else those of the
 * nearest parent that does, else Monday to Friday.
 */
fun workdays(location: TD_Location): List<Int> =
    location.rawPath().firstOrNull { it.customWorkdays == true && it.workdays != null }?.workdays?.toList()
        ?: TD_Location_DefaultWorkdays.toList()
