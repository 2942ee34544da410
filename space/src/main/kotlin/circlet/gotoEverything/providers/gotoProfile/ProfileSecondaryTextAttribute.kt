package circlet.gotoEverything.providers.gotoProfile

/**
 * What a member's go-to item may show under its name: the member's teams and roles ([Memberships], as
 * `profileDescription` gives them) and the member's location with its local time ([Location]).
 */
enum class ProfileSecondaryTextAttribute {
    Memberships,
    Location
}
