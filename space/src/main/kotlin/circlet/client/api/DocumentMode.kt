package circlet.client.api

/**
 * The mode a document is switched to.
 */
enum class DocumentMode
