package circlet.client.api

/**
 * A plan of the service; each feature of [TierFeature] needs one.
 */
enum class Tier { Free, Team, Organization, Enterprise, Classroom, Beta }
