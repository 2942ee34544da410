package circlet.client.api.impl

import circlet.client.api.EditMessage
import circlet.client.api.EntityMention
import circlet.client.api.ImageAttachment
import circlet.client.api.ImageAttachmentVariant
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfilePermissionContextIdentifier
import circlet.client.api.fields.CFEnumValue
import circlet.client.api.fields.type.EnumCFValue
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.json.jsonObjectNode

/**
 * The values the client API writes by class name: each is written through its base type's writer, under its class
 * name, and read back by the parser that name picks.
 */
class WrittenByClassNameTest {
    /**
     * A value is read back by the parser its written class name picks, so the deserializers must
     * be registered before any read.
     */
    private val registry = ExtendableSerializationRegistry().also { ApiClassesDeserializer(it).registerDeserializers() }
    private val context = CallContextImpl(registry, null)

    @Test
    fun `a custom field's value, a permission context and an edited message with its attachment read back`() = runBlocking {
        // EnumCFValue goes through the CFInputValue writer. Reading it back as EnumCFValue checks
        // that this writer tags it with its own class name.
        val value = jsonObjectNode { jsonify_CFInputValue(EnumCFValue(CFEnumValue("high")), this, registry) }
        assertEquals("high", registry.deserialize<EnumCFValue>(value, context).value?.id)

        val permissionContext = ProfilePermissionContextIdentifier(ProfileIdentifier.Username("ann"))
        val written = jsonObjectNode { jsonify_PermissionContextIdentifier(permissionContext, this, registry) }
        // Equality with the original checks that the nested username identifier survives the round
        // trip.
        assertEquals(permissionContext, parse_PermissionContextIdentifier(written, context))

        val image = ImageAttachment("img", null, 640, 480, variants = listOf(ImageAttachmentVariant("v1", "small", 64, 48)))
        val edit = EditMessage("see it", "m1", listOf(image), null, listOf(EntityMention(0, 3, "https://example.org")))
        // The message is read back through the base ChatModification parser. The cast fails if the
        // written class name picks another subtype.
        val read = parse_ChatModification(jsonObjectNode { jsonify_ChatModification(edit, this, registry) }, context) as EditMessage
        // The attachment nested in the edit comes back whole, its variants included.
        assertEquals(image, read.attachments!!.single())
        assertEquals("https://example.org", read.mentions!!.single().link)
    }
}
