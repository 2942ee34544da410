package circlet.client.api.impl

import circlet.client.api.ProjectTeam
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of ProjectTeam.
 */
object ProjectTeamApiDecorators : ApiDecoratorCollection()

fun ApiService.projectTeam(): ProjectTeam = ProjectTeamProxy(this, ProjectTeamApiDecorators)

/**
 * Both functions would compile to the same static method, and the JvmName keeps their signatures
 * apart.
 */
@JvmName("projectTeamOf")
fun projectTeam(api: ApiService): ProjectTeam = api.projectTeam()
