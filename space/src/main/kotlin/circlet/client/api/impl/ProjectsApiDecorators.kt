package circlet.client.api.impl

import circlet.client.api.Projects
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of Projects.
 */
object ProjectsApiDecorators : ApiDecoratorCollection()

fun ApiService.projects(): Projects = ProjectsProxy(this, ProjectsApiDecorators)

/**
 * Both functions would compile to the same static method, and the JvmName keeps them apart.
 */
@JvmName("projectsOf")
fun projects(api: ApiService): Projects = api.projects()
