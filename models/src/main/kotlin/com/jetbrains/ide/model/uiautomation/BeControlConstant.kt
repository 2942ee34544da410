package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import kotlin.reflect.KClass

/**
 * The controls an action is invoked on: the ids of the selected controls inside the enclosing control.
 */
data class BeControlConstant(
    val enclosingControlId: String?,
    val controlIds: List<String>
) {
    /**
     * A plain value with no rd id. Its two fields are read and written in the same fixed order.
     */
    companion object : IMarshaller<BeControlConstant> {
        override val _type: KClass<BeControlConstant> = BeControlConstant::class
        override val id: RdId get() = RdId(-2473521398017352203L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlConstant {
            // Null means there is no enclosing control. The nullable writer sends a presence flag
            // before the string.
            val enclosingControlId = buffer.readNullable { buffer.readString() }
            // An empty list is valid and reads back as empty.
            val controlIds = buffer.readList { buffer.readString() }
            return BeControlConstant(enclosingControlId, controlIds)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlConstant) {
            buffer.writeNullable(value.enclosingControlId) { buffer.writeString(it) }
            buffer.writeList(value.controlIds) { buffer.writeString(it) }
        }
    }
}
