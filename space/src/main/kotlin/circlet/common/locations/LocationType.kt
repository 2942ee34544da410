package circlet.common.locations

/**
 * The kind of a location in the organization's location tree; a location record carries the constant's name as its
 * `type`, from a region down to a room.
 */
enum class LocationType {
    /**
     * A record's type is the constant's name, so renaming a constant changes the text records
     * carry.
     */
    Region,
    Country,
    City,
    Building,
    Floor,
    Room
}

/** A floor plan is drawn for a floor only; a location without a type (as the tombstones' location) has none. */
fun LocationType?.canHaveMap(): Boolean = this == LocationType.Floor

/** A seat count is kept for the places people sit in: a floor or a room. */
fun LocationType?.canHaveCapacity(): Boolean = this == LocationType.Floor || this == LocationType.Room
