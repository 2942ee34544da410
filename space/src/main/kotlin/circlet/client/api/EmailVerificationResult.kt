package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What verifying an email address gave.
 */
@ApiSerializable
class EmailVerificationResult
