package circlet.client.api

/**
 * The publication details that a document is given.
 */
interface PublicationDetailsIn<T : PublicationDetails>
