package circlet.client.api

/**
 * The body of a document, of one of the document types.
 */
interface DocumentBodyInfo
