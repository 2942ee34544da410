package circlet.platform.client.circlet.platform.client

import circlet.platform.client.ApiService
import kotlin.coroutines.coroutineContext
import platform.common.ApiFlag
import platform.common.ApiGrantContext

/**
 * Before a call that needs [flag]: a flag the client has not granted in the call's coroutine
 * context is reported to the service's flag checker.
 */
suspend fun check(flag: ApiFlag, service: ApiService) {
    // No ApiGrantContext in the coroutine context counts as no grants, so the flag is always
    // reported then.
    val grants = coroutineContext[ApiGrantContext]?.grants.orEmpty()
    if (grants.none { it.feature == flag }) service.reportMissingApiFlag(flag)
}

@JvmName("checkFlag")
suspend fun ApiFlag.check(service: ApiService) = check(this, service)
