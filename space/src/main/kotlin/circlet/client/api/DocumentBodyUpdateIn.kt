package circlet.client.api

/**
 * A change of a document's body.
 */
interface DocumentBodyUpdateIn<T : DocumentBodyInfo>
