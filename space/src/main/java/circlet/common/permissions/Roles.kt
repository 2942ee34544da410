/*
 * Maps permission context types to the older role scopes, looks context types up by their code,
 * and defines three fixed role codes. The code-to-type map is built on the first lookup from all
 * enum entries.
 */
package circlet.common.permissions

/**
 * associateBy keeps the last entry when two entries share a code.
 */
private val permissionContextTypeByCode by lazy { PermissionContextType.entries.associateBy { it.code } }

/**
 * Only GLOBAL and PROJECT have an older scope. Every other context type throws
 * IllegalStateException, so callers must rule those types out first.
 */
public fun PermissionContextType.toObsoleteScope(): PermissionRoleScope = when(this) {
    PermissionContextType.GLOBAL -> PermissionRoleScope.GLOBAL
    PermissionContextType.PROJECT -> PermissionRoleScope.PROJECT
    PermissionContextType.CHANNEL -> error("can not transform channel context type")
    PermissionContextType.PROFILE -> error("can not transform profile context type")
    PermissionContextType.TEAM -> error("can not transform team context type")
    PermissionContextType.DOCUMENT -> error("can not transform document context type")
    PermissionContextType.DOCUMENT_FOLDER -> error("can not transform folder context type")
    PermissionContextType.PACKAGE_REPOSITORY -> error("can not transform package repository context type")
}

/**
 * The lookup is exact, so an unknown code, or one that differs only in case, returns null.
 */
fun parsePermissionContextTypeOrNull(code: String): PermissionContextType? =
    permissionContextTypeByCode[code]

val requestedRoleCode = RoleCode("Requested")
val authorizedRoleCode = RoleCode("Authorized")
val customRoleCode = RoleCode("Custom")
