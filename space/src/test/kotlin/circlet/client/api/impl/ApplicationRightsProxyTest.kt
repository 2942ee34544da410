package circlet.client.api.impl

import circlet.client.api.RightUpdateDTO
import circlet.client.api.apps.ApplicationIdentifier
import circlet.common.permissions.EditRoles
import circlet.common.permissions.OptionalFeature
import circlet.common.permissions.RightStatus
import circlet.common.permissions.ViewRoles
import circlet.platform.client.ApiDecorator
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import stubs.space.SpaceServiceStandIn

/**
 * The application rights service through its proxy: the rights of an application read as records
 * (a nested group, a status, nullable author and time), and the updates of its rights sent as objects.
 */
class ApplicationRightsProxyTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `reads an application's required rights and sends updates of its rights`() = runBlocking {
        val sent = mutableListOf<JsonObject>()
        // The response: EditRoles is requested and not editable, ViewRoles is granted and
        // editable. Each lists the codes of the rights it implies.
        service.services["ApplicationRights/getRequiredRights"] = { _ ->
            JsonArray(listOf(EditRoles, ViewRoles).map { right ->
                buildJsonObject {
                    put("rightCode", right.uniqueCode.code)
                    put("name", right.name)
                    // The group's order is sent as null.
                    putJsonObject("group") { put("title", right.group.title); put("order", JsonNull) }
                    put("description", "")
                    put("targetName", right.rightType.targetName)
                    put("editable", right == ViewRoles)
                    put("status", if (right == EditRoles) "REQUESTED" else "GRANTED")
                    putJsonArray("dependencies") { right.implies.forEach { add(kotlinx.serialization.json.JsonPrimitive(it.uniqueCode.code)) } }
                    // The optional feature is sent by name, or as null when the right has none.
                    put("optionalFeature", right.optionalFeature?.name)
                }
            })
        }
        // The handler records the update's payload and answers with JSON null.
        service.services["ApplicationRights/updateRequiredRightsInternal"] = { call -> sent += call.payload; JsonNull }
        val api = ApplicationRightsProxy(signedInClient(service, lifetime).api, ApiDecorator.noop())

        // Reading uses a client id, while the update below uses an application id.
        val rights = api.getRequiredRights(ApplicationIdentifier.ClientId("bot"))
        api.updateRequiredRightsInternal(ApplicationIdentifier.Id("1"), listOf(RightUpdateDTO(ViewRoles.uniqueCode.code, RightStatus.REQUESTED)), true)

        // Rights come back in the order the service sent them.
        assertEquals(listOf("Roles.Edit", "Roles.View"), rights.map { it.rightCode })
        assertEquals(listOf(RightStatus.REQUESTED, RightStatus.GRANTED), rights.map { it.status })
        assertEquals(listOf("Roles.View"), rights.first().dependencies)
        assertEquals("Positions", rights.first().group.title)
        assertEquals(OptionalFeature.ADVANCED_TEAM_DIRECTORY, rights.last().optionalFeature)
        // The response has no author, so it reads as null.
        assertNull(rights.last().modificationAuthor)
        val update = sent.single()
        // The updates are sent as an array of objects with a right code and a status.
        val sentUpdate = (update["updates"] as JsonArray).single().jsonObject
        assertEquals("Roles.View", sentUpdate["rightCode"]!!.jsonPrimitive.content)
        assertEquals("REQUESTED", sentUpdate["status"]!!.jsonPrimitive.content)
        // An application given by id is sent as an object with an id field.
        assertEquals("1", update["application"]!!.jsonObject["id"]!!.jsonPrimitive.content)
        // The flag is sent as given.
        assertEquals(true, update["requestRightsInAuthorizedContexts"]!!.jsonPrimitive.content.toBoolean())
    }
}
