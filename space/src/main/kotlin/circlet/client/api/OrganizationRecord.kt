package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * The organization.
 */
@ApiSerializable
data class OrganizationRecord(
    override val id: String,
    val name: String,
    val url: String,
    val urlWithSlash: String?,
    val description: String?,
    val `package`: String?,
    val features: List<String>?,
    val _arena: String,
    val impersonation: Boolean?,
    val limitedFeatures: List<String>?,
    val billingAccountId: String?,
    val billingAccountIsBlocked: Boolean?,
    val billingAccountIsChinese: Boolean?,
    val includedToBillingAccount: Boolean?,
    val tracking: String?
) : ARecord {
    /**
     * The organization record is never archived and never has a temporary id; arenaId is simply
     * the serialized _arena field.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
