package circlet.client.api

/**
 * The column the list of all channels is sorted by.
 */
enum class AllChannelsSortColumn
