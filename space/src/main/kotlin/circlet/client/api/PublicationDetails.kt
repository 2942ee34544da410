package circlet.client.api

/**
 * Where a document is published.
 */
interface PublicationDetails
