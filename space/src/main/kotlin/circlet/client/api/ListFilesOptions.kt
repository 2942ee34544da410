package circlet.client.api

/**
 * What a file listing includes.
 */
enum class ListFilesOptions
