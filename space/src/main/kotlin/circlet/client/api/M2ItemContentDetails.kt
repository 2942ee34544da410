package circlet.client.api

/**
 * The details of the content of a chat message, of one kind each.
 */
interface M2ItemContentDetails
