/*
 * Picks the product name from two flags; both are false, so it is "Space".
 */
package circlet.platform.api

val isSpaceCodeEnv: Boolean = false

val isSpacePortEnv: Boolean = false

val productName = when {
    isSpaceCodeEnv -> "SpaceCode"
    isSpacePortEnv -> "CodeCanvas"
    else -> "Space"
}
