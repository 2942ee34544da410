/*
 * Builds search entries for project roles. The entries share the permissions-tab target that
 * GotoProjectRole computes.
 */
package circlet.gotoEverything.providers

import circlet.client.api.Navigator
import circlet.client.api.PR_Project
import circlet.gotoEverything.GotoItem
import circlet.m2.ui.ChatIcon
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import circlet.ui.CircletFontIconTypeface
import runtime.batchSource.SectionModel

/**
 * Shortcut that gives a fixed weight of 1 and no section.
 */
fun gotoProjectRole(project: Ref<PR_Project>, roleId: String, name: String): GotoItem =
    GoToEverythingItemProjectRole(project, roleId, name).asGotoItem(weight = 1)

/**
 * Resolves the project reference, so the project must be loadable. The key joins the project and
 * role ids: project id p1 and role admin give "project/p1/role/admin".
 */
fun GoToEverythingItemProjectRole.asGotoItem(weight: Int, section: SectionModel? = null) : GotoItem {
    val project = project.resolve()
    val itemKey = "project/${project.id}/role/${roleId}"
    return GotoItem(
        key = itemKey,
        weight = weight,
        name = name,
        icon = ChatIcon.FontIcon(CircletFontIconTypeface.PROJECTS_SMALL),
        details = GotoProjectRole(itemKey, project, this),
        tags = listOf("Project role"),
        location = Navigator.ns.project(project.key).permissions.tab(roleId),
        section = section
    )
}
