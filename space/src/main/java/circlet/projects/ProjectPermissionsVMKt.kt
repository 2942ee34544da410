/*
 * Adds key and identifier accessors to ProjectPermissionsVM, and wraps a PR_ProjectComplete as one
 * whose permission checks go to a PermissionsVm.
 */
@file:JvmName("ProjectPermissionsVMKt")

package circlet.projects

import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.identifier
import circlet.common.permissions.ProjectRight
import circlet.permissions.PermissionsVm
import circlet.platform.api.Ref
import circlet.platform.client.resolve

/**
 * Unlike identifier, this resolves the project ref to read the key.
 */
val ProjectPermissionsVM.key
    get() = project.resolve().key

val ProjectPermissionsVM.identifier
    get() = project.identifier


/**
 * Wraps [PR_ProjectComplete] in a [ProjectPermissionsVM].
 */
fun PR_ProjectComplete.toPermissionsVM(permissionsVm: PermissionsVm) = object : ProjectPermissionsVM {
    override val project: Ref<PR_Project> = this@toPermissionsVM.project
    override fun hasPermission(right: ProjectRight): Boolean =
        permissionsVm.hasPermission(this@toPermissionsVM, right)
}
