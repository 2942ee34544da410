package circlet.platform.extensions

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

/**
 * The extension points container: extension points and traits created by id, their extensions registered by modules.
 */
class ExtensionPointsContainerTest {
    private sealed class Item
    private class Issue : Item()
    private class Review : Item()
    private class Message : Item()

    @Test
    fun `a trait makes the extension registered for the subject's class, else the default one`() = runBlocking {
        val container = ExtensionPointsContainer.create()
        /**
         * Extensions are registered by the subject's class, with a default for any other class.
         */
        val titles by container.createContextTrait<String, Item, String>("test.titles") {
            register(Issue::class) { _, lang -> "issue ($lang)" }
            register(Review::class) { _, lang -> "review ($lang)" }
            registerDefault { _, lang -> "item ($lang)" }
        }
        val tags by container.createEP<String>("test.tags") { register("todo") }

        assertEquals("issue (en)", titles.getExtension("en", Issue()))
        assertEquals("review (de)", titles.getExtension("de", Review()))
        /**
         * Message has no extension of its own, so the default answers.
         */
        assertEquals("item (en)", titles.getExtension("en", Message()))
        /**
         * The default is not counted among the extensions: only the two per class.
         */
        assertEquals(2, titles.extensions.size)
        assertEquals(setOf("todo"), tags.loadExtensions())
        /**
         * The property gives the same set, marked as loaded.
         */
        assertEquals(LoadingSet(setOf("todo"), true), tags.extensionsProperty().value)
    }

    @Test
    fun `an id is taken once`() {
        val container = ExtensionPointsContainer.create()
        val first by container.createEP<String>("test.once")
        // The same id as the first.
        val second by container.createTrait<String, Any>("test.once")
        // Using the first one takes the id; the second fails when it is first used, not when it is
        // declared.
        first.extensions
        assertThrows(IllegalStateException::class.java) { second.id }
    }
}
