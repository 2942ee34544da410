package platform.common

abstract class SpaceOnPremiseVersion(val version: String) {
    /**
     * Prints as the bare version string.
     */
    override fun toString(): String = version
}
