/*
 * Holds a license with an optional id and the date it stays valid until.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDate

data class License(
    val id: String?,
    val validUntil: KotlinXDate
)
