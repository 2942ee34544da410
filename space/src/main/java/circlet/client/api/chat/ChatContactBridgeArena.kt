/*
 * Declares a deprecated arena of chat contact bridge records. Its single flag is false and its
 * prefix comes from a private constant. ref builds references to these records.
 */
package circlet.client.api.chat

import circlet.platform.api.Arena
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.id

@Deprecated("Temporary solution after migrating to new contact arena. Will be deleted after refactoring")
object ChatContactBridgeArena : Arena<ChatContactBridgeRecord> {
    override val prefix: String get() = PREFIX
    override val single: Boolean get() = false
    /**
     * The contact id is used both as the raw key and, through id(), as the record id. The same
     * contact id therefore always gives the same reference.
     */
    fun ref(contactId: String, resolver: RefResolver): Ref<ChatContactBridgeRecord> = Ref(contactId, id(contactId), resolver)

    private const val PREFIX = "m2-br_"
}
