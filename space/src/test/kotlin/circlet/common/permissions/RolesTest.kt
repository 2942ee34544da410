package circlet.common.permissions

import circlet.client.api.auth.twoFA.is2FARequirementSupportingRole
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/**
 * The predefined roles: which rights they take, the roles that support a two-factor requirement,
 * and the context types that have an older scope.
 */
class RolesTest {
    @Test
    fun `predefined roles take their own kinds of rights and templates mirror the namespace role`() {
        val template = PredefinedProjectTemplateRoleDescriptor.ProjectAdminTemplate
        // The template takes the namespace admin role's title and sits in the global context type.
        assertEquals("Namespace Admin", template.title)
        assertEquals(PermissionContextType.GLOBAL, template.contextType)
        assertTrue(template.immutableRights)
        assertFalse(PredefinedGlobalRoleDescriptor.TeamLead.immutableRights)
        // The template accepts automation execution rights but not role editing.
        assertTrue(template.acceptsRight(StartAutomationExecution))
        assertFalse(template.acceptsRight(EditRoles))
        assertTrue(PredefinedGlobalRoleDescriptor.Self.acceptsRight(EditWorkingDays))
        assertFalse(PredefinedGlobalRoleDescriptor.TeamLead.acceptsRight(EditProfile))
        // target() names the area a right applies to.
        assertEquals(listOf("Global", "Member profiles", "Namespaces"), listOf(EditRoles, EditProfile, AdminAutomationExecution).map { it.target() })
    }

    @Test
    fun `only custom and the admin and member roles of the global context support two-factor requirements`() {
        // Predefined roles are named "Context.Role". Any custom role qualifies in the global
        // context but not in a project.
        assertTrue(is2FARequirementSupportingRole("Global.Admin", PermissionRoleType.PREDEFINED, PermissionContextType.GLOBAL))
        assertTrue(is2FARequirementSupportingRole("Any", PermissionRoleType.CUSTOM, PermissionContextType.GLOBAL))
        assertFalse(is2FARequirementSupportingRole("Global.TeamLead", PermissionRoleType.PREDEFINED, PermissionContextType.GLOBAL))
        assertFalse(is2FARequirementSupportingRole("Any", PermissionRoleType.CUSTOM, PermissionContextType.PROJECT))
        assertEquals(PermissionRoleScope.PROJECT, PermissionContextType.PROJECT.toObsoleteScope())
        // TEAM has no older scope, and asking for one throws.
        assertThrows<IllegalStateException> { PermissionContextType.TEAM.toObsoleteScope() }
    }
}
