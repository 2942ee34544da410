package circlet.client.api.auth

import circlet.client.api.AppLocation
import circlet.client.api.GlobalPermissionContextIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectPermissionContextIdentifier
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * An application's authorization page in a context is named by the context's identifier path: the global context
 * by its constant, a project's as the project authorization page names it.
 */
class PermissionContextIdentifierPathTest {
    @Test
    fun `an authorization page is named by its context's identifier`() {
        val app = AppLocation("extensions/installedApplications/app-1")

        // A project's context path names the same page as the project authorization page.
        assertEquals(app.projectAuth("42").url,
            app.authorization(ProjectPermissionContextIdentifier(ProjectIdentifier.Id("42")).serialize()).url)
        assertEquals("extensions/installedApplications/app-1/authorizations/global",
            app.authorization(GlobalPermissionContextIdentifier.serialize()).url)
        // A project given by key serializes as project:key followed by the key.
        assertEquals("project:key:ABC", ProjectPermissionContextIdentifier(ProjectIdentifier.Key("ABC")).serialize())
    }
}
