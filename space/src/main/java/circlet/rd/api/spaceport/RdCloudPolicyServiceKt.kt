/*
 * Maps a scope request to its matching PermissionScopes value.
 */
package circlet.rd.api.spaceport

fun ScopeRequestDto.fetchScope() : PermissionScopes {
    // With no else branch, this compiles only while every ScopeRequestDto subtype is covered.
    return when(this) {
        is ScopeRequestDto.OrganizationScope -> PermissionScopes.Organization
        is ScopeRequestDto.ProjectScope -> PermissionScopes.Project
    }
}
