package circlet.platform.api.annotations

/**
 * Documentation of an HTTP API element.
 */
annotation class HttpApiDoc(val doc: String, val helpTopic: String = "", val connectToSpace: Boolean = false)
