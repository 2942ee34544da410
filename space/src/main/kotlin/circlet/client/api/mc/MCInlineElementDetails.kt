package circlet.client.api.mc

/**
 * The details of an inline element of a message constructor message, of one kind each.
 */
interface MCInlineElementDetails : MCElementDetailsBase
