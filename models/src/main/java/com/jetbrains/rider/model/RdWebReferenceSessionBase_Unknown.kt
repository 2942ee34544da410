/*
 * Holds a session whose subtype is unknown on this side, so it can still be written back whole.
 * Its marshaller writes the id, the content and then the saved raw bytes, in the same order that
 * `readUnknownInstance` reads them. It never reads, because these objects are only built by
 * `readUnknownInstance` or by the constructors below.
 */
package com.jetbrains.rider.model

import com.jetbrains.ide.model.uiautomation.BeDialog
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdWebReferenceSessionBase_Unknown internal constructor(
    _content: RdProperty<BeDialog?>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdWebReferenceSessionBase(_content), IUnknownInstance  {
    
    companion object : IMarshaller<RdWebReferenceSessionBase_Unknown> {
        override val _type: KClass<RdWebReferenceSessionBase_Unknown> = RdWebReferenceSessionBase_Unknown::class
        override val id: RdId get() = RdId(6343712020994865206)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdWebReferenceSessionBase_Unknown  {
            // Reading is left to the base declaration, since only that path knows the object's
            // size and so how many trailing bytes to keep.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        /**
         * The order must match `readUnknownInstance` exactly, or the raw bytes would land in the
         * wrong place.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdWebReferenceSessionBase_Unknown)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._content)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        private val __BeDialogNullableSerializer = BeDialog.nullable()
        
    }
    /**
     * Starts with an empty content property holding null, next to the given id and bytes.
     */
    internal constructor(unknownId: RdId, unknownBytes: ByteArray) : this(
        RdProperty(null, __BeDialogNullableSerializer),
        unknownId,
    unknownBytes
    )
    
    
    
    /**
     * The printout shows only the content and leaves out the id and the raw bytes.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdWebReferenceSessionBase_Unknown (")
        printer.indent {
            print("content = "); _content.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * The content is cloned deeply, but the clone takes the very same `unknownBytes` array, not a
     * copy.
     */
    override fun deepClone(): RdWebReferenceSessionBase_Unknown   {
        return RdWebReferenceSessionBase_Unknown(
            _content.deepClonePolymorphic(),
    unknownId,
    unknownBytes
        )
    }
}
