package circlet.common.permissions

/**
 * A right over a member profile that a role can grant on other members' profiles.
 */
interface SharableProfileRight : ProfileRight
