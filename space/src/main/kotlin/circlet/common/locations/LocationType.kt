package circlet.common.locations

/**
 * The kinds of the team directory's locations, as a location's `type` names them.
 */
enum class LocationType {
    Region, Country, City, Building, Floor
}
