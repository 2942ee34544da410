package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService
import circlet.rd.api.RdWorkspaceService

/**
 * The decorators of the dev-environment service's calls.
 */
object RdWorkspaceServiceApiDecorators : ApiDecoratorCollection()

fun ApiService.rdWorkspaceService(): RdWorkspaceService = RdWorkspaceServiceProxy(this, RdWorkspaceServiceApiDecorators)

/**
 * Both functions would compile to the same JVM signature, and this name avoids the clash.
 */
@JvmName("rdWorkspaceServiceOf")
fun rdWorkspaceService(api: ApiService): RdWorkspaceService = api.rdWorkspaceService()
