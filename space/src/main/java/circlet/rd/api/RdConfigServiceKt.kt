/*
 * Rights used for the global settings of dev-environment templates; editing and viewing both
 * return an array holding only SystemAdmin.ManageAllDevEnvTemplates.
 */
@file:JvmName("RdConfigServiceKt")

package circlet.rd.api

import circlet.common.permissions.SystemAdmin

fun devTemplateGlobalSettingsEditPermissions(): Array<SystemAdmin.ManageAllDevEnvTemplates> = arrayOf(SystemAdmin.ManageAllDevEnvTemplates)

fun devTemplateGlobalSettingsViewPermissions(): Array<SystemAdmin.ManageAllDevEnvTemplates> = arrayOf(SystemAdmin.ManageAllDevEnvTemplates)
