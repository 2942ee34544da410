package circlet.client.api.packages

/**
 * A kind of package repository, named in locations by its [id].
 */
data class PackageType(val id: String)
