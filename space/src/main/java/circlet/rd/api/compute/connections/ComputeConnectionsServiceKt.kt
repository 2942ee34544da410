/*
 * Lists the rights for compute connections: editing needs SystemAdmin.ManageInfra, and viewing
 * also lists SystemAdmin.ManageAllDevEnvTemplates.
 */
@file:JvmName("ComputeConnectionsServiceKt")

package circlet.rd.api.compute.connections

import circlet.common.permissions.Right
import circlet.common.permissions.SystemAdmin

fun computeConnectionEditPermissions() = arrayOf(SystemAdmin.ManageInfra)

fun computeConnectionViewPermissions(): Array<Right> = arrayOf(SystemAdmin.ManageInfra, SystemAdmin.ManageAllDevEnvTemplates)
