package circlet.client.api

/**
 * Which availability of members on a day the team directory is asked for.
 */
enum class MemberAvailabilityType
