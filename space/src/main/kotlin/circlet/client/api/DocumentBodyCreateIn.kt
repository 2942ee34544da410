package circlet.client.api

/**
 * The body that a new document is created with.
 */
interface DocumentBodyCreateIn<T : DocumentBodyInfo>
