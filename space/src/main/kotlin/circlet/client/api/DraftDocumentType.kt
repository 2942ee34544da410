package circlet.client.api

/**
 * The kind of document a new draft is.
 */
enum class DraftDocumentType
