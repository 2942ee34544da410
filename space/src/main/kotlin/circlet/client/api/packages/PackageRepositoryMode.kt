package circlet.client.api.packages

/**
 * The mode of a package repository.
 */
enum class PackageRepositoryMode
