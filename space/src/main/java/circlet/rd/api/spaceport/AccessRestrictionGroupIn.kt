/*
 * Input-side access restriction that names a group by its string id.
 */
package circlet.rd.api.spaceport

data class AccessRestrictionGroupIn(
    val groupId: String
) : AccessRestrictionIn
