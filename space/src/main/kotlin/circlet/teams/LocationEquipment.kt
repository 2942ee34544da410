package circlet.teams

import circlet.client.api.TD_Location

/**
 * The equipment types of a location, null when it has none.
 */
fun equipmentTypes(location: TD_Location): List<String>? = location.equipment.toList().takeIf { it.isNotEmpty() }
