package circlet.client.api

/**
 * A plan of the service; each feature of [TierFeature] needs one.
 */
enum class Tier {
    /**
     * Renaming a constant changes tierName and so what findTier matches; declaration order sets
     * the order findTier tries names in.
     */
    Free, Team, Organization, Enterprise, Classroom, Beta;

    /**
     * The plan's name as the service's plans and the client's cached limits name it.
     */
    val tierName: String get() = name

    companion object {
        /**
         * The plan of a name, in the cloud's or the on-premises form; null for an unknown name.
         */
        fun findTier(name: String): Tier? = entries.firstOrNull { it.tierName == name || it.tierNameOnPrem == name }
    }
}
