package circlet.common.permissions

/**
 * A right over a member profile that can also be given to guests.
 */
interface SharableGuestRight : ProfileRight
