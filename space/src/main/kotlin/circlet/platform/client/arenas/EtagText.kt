package circlet.platform.client.arenas

/**
 * The extension form of etag(text). Non-empty, non-numeric text throws NumberFormatException.
 */
fun String.etag(): Etag = etag(this)
