package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag

/**
 * The tags of the custom field types that share one: the open enumeration ones, profiles and teams.
 */
val openEnumCFTag: CFTag = CFTag()

/**
 * Each tag is a separate CFTag instance. CFTag defines no equality, so tags compare by identity.
 */
val profileCFTag: CFTag = CFTag()

val teamCFTag: CFTag = CFTag()

/**
 * The tags of the other custom field types; a type and its multi-value kind share one.
 */
val stringCFTag: CFTag = CFTag()

/**
 * A type and its multi-value kind use the same tag, e.g. ContactCFType and ContactListCFType both
 * use contactCFTag.
 */
val intCFTag: CFTag = CFTag()

val enumCFTag: CFTag = CFTag()

val booleanCFTag: CFTag = CFTag()

val dateCFTag: CFTag = CFTag()

val dateTimeCFTag: CFTag = CFTag()

val percentageCFTag: CFTag = CFTag()

val fractionCFTag: CFTag = CFTag()

val autonumberCFTag: CFTag = CFTag()

val urlCFTag: CFTag = CFTag()

val locationCFTag: CFTag = CFTag()

val projectCFTag: CFTag = CFTag()

val contactCFTag: CFTag = CFTag()
