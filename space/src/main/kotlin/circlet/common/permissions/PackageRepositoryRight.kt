package circlet.common.permissions

/**
 * A right over a package repository.
 */
interface PackageRepositoryRight : Right
