/*
 * Holds the known on-premise version constants; each one is a separate anonymous subclass of
 * SpaceOnPremiseVersion built from a "year.release.patch" string.
 */
package platform.common

object SpaceOnPremiseVersions {

    val obsolete_v2022_1 = object : SpaceOnPremiseVersion("2022.1.0") {}

    val obsolete_v2023_1 = object : SpaceOnPremiseVersion("2023.1.0") {}

    val obsolete_v2023_2 = object : SpaceOnPremiseVersion("2023.2.0") {}

    val obsolete_v2023_3 = object : SpaceOnPremiseVersion("2023.3.0") {}

    val obsolete_v2024_1 = object : SpaceOnPremiseVersion("2024.1.0") {}

    val obsolete_v2024_2 = object : SpaceOnPremiseVersion("2024.2.0") {}

    /**
     * The only constant here without the obsolete_ prefix.
     */
    val v2024_3 = object : SpaceOnPremiseVersion("2024.3.0") {}
}
