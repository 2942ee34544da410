package circlet.applications.extensions

import circlet.client.api.apps.MenuItemVisibilityFilterApi
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

/**
 * A menu item's visibility filters are parsed once, on first use; the filters that do not parse are
 * dropped and the others kept.
 */
class AppMenuItemUiExtensionFiltersTest {
    private val lifetime = LifetimeSource()

    private class ChannelFilter(val channel: String) : MenuItemVisibilityFilterApi

    @AfterEach
    fun stop() = lifetime.terminate()

    @Test
    fun `filters that do not parse are dropped`() = runBlocking {
        val registry = ExtendableSerializationRegistry()
        // Only ChannelFilter is registered. The registry has no reader for UnknownFilter.
        registry.registerImpl("ChannelFilter") { json, _ -> ChannelFilter(json.jsonNode.get("channel").asText()) }
        val context = CallContextImpl(registry, null)
        // Three filters: one that parses, one of an unregistered class, and one that is not JSON.
        val filters = AppMenuItemUiExtensionFilters(listOf(
            """{"className":"ChannelFilter","channel":"general"}""",
            """{"className":"UnknownFilter"}""",
            "not json"
        ))

        val parsed = filters.parsed(lifetime, context)
        // Parsing is asynchronous, so the check polls until a value appears, for up to 5 seconds.
        withTimeout(5_000) { while (parsed.value == null) delay(10) }
        assertEquals(listOf("general"), parsed.value!!.map { (it as ChannelFilter).channel })
        // A second call returns the same property, so the filters were parsed only once.
        assertSame(parsed, filters.parsed(lifetime, context))
    }
}
