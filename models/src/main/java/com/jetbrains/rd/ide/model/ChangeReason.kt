/*
 * Lists the reasons a change can be tagged with and gives the rd protocol a marshaller for them.
 * Each constant is sent as an int and read back by position, so the order of the constants is part
 * of the wire format both ends share.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ChangeReason {
    /**
     * Inserting or reordering constants shifts every later ordinal; with the current eight values,
     * 3 reads back as DOCUMENT_CHANGE.
     */
    INIT,COMMAND,UNDO_SPY_COMMAND,DOCUMENT_CHANGE,SELECTION_CHANGE,CARET_CHANGE,OTHER,UNKNOWN;
    
    companion object : IMarshaller<ChangeReason> {
        // Values travel as their ordinal
        val marshaller: UniversalMarshaller<ChangeReason> = FrameworkMarshallers.create(ChangeReason::class, { buffer -> val v = buffer.readInt(); values().getOrElse(v) { throw IllegalArgumentException("'${v}' not in range of ${ChangeReason::class.simpleName} values: [0..${values().lastIndex}]")} }, { stream, value -> stream.writeInt(value.ordinal) })
        
        override val _type: KClass<ChangeReason> = ChangeReason::class
        
        override val id: RdId get() = RdId(-1690880500577280569)
        
        /**
         * Any int outside 0..7, such as -1 or 8, makes the marshaller throw
         * IllegalArgumentException naming the valid range rather than fall back to UNKNOWN.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ChangeReason = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ChangeReason) = marshaller.write(ctx, buffer, value)
    }
}
