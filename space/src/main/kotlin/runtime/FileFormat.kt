package runtime

/**
 * A file format: the file name's [extension] and the MIME [type] of its content.
 */
data class FileFormat(val extension: String, val type: String)
