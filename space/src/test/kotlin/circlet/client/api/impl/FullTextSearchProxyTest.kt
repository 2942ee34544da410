package circlet.client.api.impl

import circlet.client.api.search.BooleanFilter
import circlet.client.api.search.BooleanFilterValue
import circlet.client.api.search.BooleanSearchField
import circlet.client.api.search.SearchExpression
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.ApiDecorator
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import runtime.batch.BatchInfo
import stubs.space.SpaceServiceStandIn
import runtime.json.jsonObject as runtimeJsonObject

/**
 * The full-text search through its proxy: the search's filter goes with the call, each expression under its class
 * name, and an operand's field and filter read back as they were.
 */
class FullTextSearchProxyTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    init {
        // The operands' fields and filters are written and read by class name, as the workspace manager registers them.
        ApiClassesDeserializer(ExtendableSerializationRegistry.global).registerDeserializers()
    }

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `a search's filter is sent with its operand and reads back`() = runBlocking {
        val sent = mutableListOf<JsonObject>()
        // The handler records the payload and answers with an empty page, which is enough for the
        // call to finish.
        service.services["FullTextSearch/searchData"] = { call ->
            sent += call.payload
            buildJsonObject { put("next", "0"); put("totalCount", 0); putJsonArray("data") { } }
        }
        val api = FullTextSearchProxy(signedInClient(service, lifetime).api, ApiDecorator.noop())
        // A boolean operand on the field keyed "public", with its other three strings empty and a
        // filter of true.
        val publicOnly = SearchExpression.Operand(BooleanSearchField("public", "", "", ""), BooleanFilter(BooleanFilterValue(true)))

        // The operand is wrapped in Not, so both levels of the expression are written. The batch
        // asks for the first 10.
        api.searchData("channels", "dev", BatchInfo(null, 10), SearchExpression.Not(publicOnly), null, true)

        val expression = sent.single()["expression"]!!.jsonObject
        // Each expression carries its class name; the outer one is Not.
        assertEquals("Not", expression["className"]!!.jsonPrimitive.content)
        // Not keeps the expression it wraps under "operand".
        val operand = expression["operand"]!!.jsonObject
        assertEquals("Operand", operand["className"]!!.jsonPrimitive.content)
        val registry = ExtendableSerializationRegistry.global
        val context = CallContextImpl(registry, null)
        // The field and filter are read back through the same registry, after a round trip through
        // their text. This works only with the deserializers registered in init.
        val field = registry.deserialize<BooleanSearchField>(runtimeJsonObject(operand["field"].toString()), context)
        val filter = registry.deserialize<BooleanFilter>(runtimeJsonObject(operand["filter"].toString()), context)
        assertEquals("public", field.key)
        // The filter's value must come back as true, the same as it was sent.
        assertTrue(filter.value.value)
    }
}
