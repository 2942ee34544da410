package circlet.client.api

/**
 * The member's name in English, as the connector shows the signed-in user.
 */
fun TD_MemberProfile.englishFullName(): String = listOf(name.firstName, name.lastName).filter { it.isNotEmpty() }.joinToString(" ")
