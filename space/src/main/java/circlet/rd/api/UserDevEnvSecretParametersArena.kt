/*
 * Declares a non-single arena of secret parameter records, prefixed UserDevEnvSecretParameters_.
 */
package circlet.rd.api

import circlet.platform.api.Arena

object UserDevEnvSecretParametersArena : Arena<UserDevEnvSecretParameterRecord> {
    override val prefix = "UserDevEnvSecretParameters_"
    override val single = false
}
