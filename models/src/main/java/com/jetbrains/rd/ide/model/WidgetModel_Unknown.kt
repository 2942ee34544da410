package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Represents a WidgetModel instance whose concrete subtype has no class on this side.
 * WidgetModel.readUnknownInstance reads the common part (id, anchor, updated signal) and keeps
 * every remaining byte raw. It then builds this class, and the companion's write can emit the same
 * layout again. Reading through the companion is refused, so instances come only from
 * readUnknownInstance or the constructors.
 */
class WidgetModel_Unknown (
    anchor: String?,
    _updated: RdSignal<Unit>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : WidgetModel(anchor, _updated), IUnknownInstance {
    
    /**
     * Starts with a fresh Void signal, for callers that have no existing one.
     */
    constructor(
        anchor: String?,
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        anchor,
        RdSignal<Unit>(FrameworkMarshallers.Void),
        unknownId,
        unknownBytes
    )
    
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("WidgetModel_Unknown (")
        printer.indent {
            print("anchor = "); anchor.print(printer); println()
            // unknownId and unknownBytes are left out of the printed form.
            print("updated = "); _updated.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * The signal is deep-cloned, but the same unknownBytes array is passed, so the clone and the
     * source share it.
     */
    override fun deepClone(): WidgetModel_Unknown   {
        return WidgetModel_Unknown(
            anchor, 
            _updated.deepClonePolymorphic(), 
            unknownId, 
            unknownBytes
        )
    }
    
    companion object : IMarshaller<WidgetModel_Unknown> {
        override val _type: KClass<WidgetModel_Unknown> = WidgetModel_Unknown::class
        override val id: RdId get() = RdId(-1649700362299964899)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WidgetModel_Unknown  {
            // Instances need the unknownId and the byte size, and only
            // WidgetModel.readUnknownInstance receives those.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WidgetModel_Unknown)  {
            // The order mirrors readUnknownInstance: id, nullable anchor, signal, then raw bytes.
            // No length is written here, because readUnknownInstance takes the size from its
            // caller.
            value.rdid.write(buffer)
            buffer.writeNullable(value.anchor, { it: String -> buffer.writeString(it) })
            RdSignal.write(ctx, buffer, value._updated)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
