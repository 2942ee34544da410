package circlet.common.permissions

/**
 * A right over a member profile.
 */
interface ProfileRight : Right
