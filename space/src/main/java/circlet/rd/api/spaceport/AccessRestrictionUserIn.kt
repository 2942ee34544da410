/*
 * Input-side access restriction that names a single user by string id.
 */
package circlet.rd.api.spaceport

data class AccessRestrictionUserIn(
    val userId: String
) : AccessRestrictionIn
