package circlet

import platform.common.ApiFlag
import platform.common.ApiFlagGrant
import platform.common.ApiFlagGrantBase

/**
 * Wraps flag as a grant that ApiGrantContext can carry, as withContext does.
 */
fun grant(flag: ApiFlag): ApiFlagGrantBase = ApiFlagGrant(flag)
