package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag

/**
 * The tags of the custom field types that share one: the open enumeration ones, profiles and teams.
 */
val openEnumCFTag: CFTag = CFTag()

val profileCFTag: CFTag = CFTag()

val teamCFTag: CFTag = CFTag()
