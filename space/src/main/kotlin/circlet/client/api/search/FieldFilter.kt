package circlet.client.api.search

/**
 * The condition that a filter of an issue search puts on its field.
 */
interface FieldFilter
