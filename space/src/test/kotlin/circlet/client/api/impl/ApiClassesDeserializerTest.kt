package circlet.client.api.impl

import circlet.platform.api.CallContextImpl
import circlet.platform.api.ClientIDE
import circlet.platform.api.ClientInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.serialization.NoDeserializerRegisteredException
import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.WorkspaceStateWithMessage
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.Test
import runtime.json.jsonObject
import circlet.rd.api.impl.ApiClassesDeserializer as RdApiClassesDeserializer

class ApiClassesDeserializerTest {
    @Test
    fun `the registration tables read a type by its class name and know no other name`() = runBlocking {
        val registry = ExtendableSerializationRegistry()
        // Both tables register into one registry, so types of either package are read from it.
        ApiClassesDeserializer(registry).registerDeserializers()
        RdApiClassesDeserializer(registry).registerDeserializers()
        val context = CallContextImpl(registry, null)

        val info = registry.deserialize<ClientInfo>(
            jsonObject("""{"className":"ClientInfo","ide":"GoLand","ideVersion":"2024.1"}"""), context
        )
        assertEquals(ClientInfo(ide = ClientIDE.GoLand, ideVersion = "2024.1"), info)
        val state = registry.deserialize<WorkspaceStateWithMessage>(
            jsonObject("""{"className":"WorkspaceStateWithMessage","state":"Active","message":"up"}"""), context
        )
        assertEquals(RdWorkspaceState.Active to "up", state.state to state.message)
        assertThrows<NoDeserializerRegisteredException> {
            // ClientInfos is not a registered class name, so reading it throws.
            runBlocking { registry.deserialize<Any>(jsonObject("""{"className":"ClientInfos"}"""), context) }
        }
        // assertThrows returns the exception, so Unit makes runBlocking return Unit as a JUnit
        // test method must.
        Unit
    }
}
