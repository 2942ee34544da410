package circlet.platform.api

/**
 * An optional feature as the HTTP API shows it.
 */
interface HttpApiOptionalFeatureDefinition {
    /**
     * The name of the enum entry the HTTP API lists this feature under.
     */
    val enumEntryName: String
    val displayName: String
}
