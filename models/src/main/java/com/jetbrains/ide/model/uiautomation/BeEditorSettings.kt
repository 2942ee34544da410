/*
 * Abstract base for editor settings models; its companion only handles instances whose type id is
 * not known here, keeping their raw bytes in BeEditorSettings_Unknown.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId

abstract class BeEditorSettings : RdBindableBase() {
    companion object : IAbstractDeclaration<BeEditorSettings> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeEditorSettings {
            val position = buffer.position; val id = RdId.read(buffer)
            // The byte count is size minus the bytes the id used, so if size is 40 and the id
            // takes 8 bytes, 32 raw bytes are copied.
            val data = ByteArray(size + position - buffer.position); buffer.readByteArrayRaw(data)
            return BeEditorSettings_Unknown(unknownId, data).withId(id)
        }
    }
}
