/*
 * Turns a plain string id into a ProjectIdentifier.Id.
 */
package canvas.api

import circlet.client.api.ProjectIdentifier

fun String.toProjectId() = ProjectIdentifier.Id(this)
