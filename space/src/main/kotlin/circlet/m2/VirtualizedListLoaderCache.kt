package circlet.m2

/**
 * What a virtualized list has loaded, kept to start the next list of the same content: the items by
 * index and the total count, if known.
 */
class VirtualizedListLoaderCache<T>(val data: Map<Int, T>, val totalCount: Int?)
