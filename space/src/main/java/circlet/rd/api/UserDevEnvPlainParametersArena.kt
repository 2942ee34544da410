/*
 * Declares a non-single arena of plain parameter records, prefixed UserDevEnvPlainParameters_.
 */
package circlet.rd.api

import circlet.platform.api.Arena

object UserDevEnvPlainParametersArena : Arena<UserDevEnvPlainParameterRecord> {
    override val prefix = "UserDevEnvPlainParameters_"
    override val single = false
}
