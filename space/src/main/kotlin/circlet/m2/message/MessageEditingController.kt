package circlet.m2.message

/**
 * Opens and closes the editor of a chat message (a sent or a postponed one); one editor at a time.
 */
interface MessageEditingController {
    fun startEditing()

    /**
     * [M2MessageVMBase.completeEdit] calls this after the edit is saved.
     */
    fun stopEditing()
}
