package circlet.client.api.mc

/**
 * An element of a message constructor message, of one kind each.
 */
interface MCElementDetails : MCElementDetailsBase
