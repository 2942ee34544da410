package circlet.client.api.support

/**
 * The access the support team has to the organization.
 */
enum class JbSupportAccess
