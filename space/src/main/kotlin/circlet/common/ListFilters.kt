package circlet.common

import runtime.routing.LocationParameters

/**
 * The filters of a list, kept as the query parameters of its location.
 */
interface ListFilters {
    /**
     * The filters as query parameters, so that a location can carry them.
     */
    fun toParameters(): LocationParameters
}

/**
 * The key a list's filters are kept under; its text is the persistence key.
 */
interface ListFiltersPersistenceKey
