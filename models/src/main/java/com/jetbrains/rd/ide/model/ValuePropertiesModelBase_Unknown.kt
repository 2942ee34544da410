/*
 * Carries a value of an unrecognized ValuePropertiesModelBase subtype, keeping its subtype id and
 * raw trailing bytes next to the common fields. Such objects are built only by
 * ValuePropertiesModelBase.readUnknownInstance, and the marshaller's read always throws. write
 * emits the id and the common fields in the order that reader expects, then appends the saved
 * bytes as they are, so the object goes back out in the same layout. deepClone and print cover the
 * same fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ValuePropertiesModelBase_Unknown (
    type: String?,
    value: List<ValuePresentationPart>,
    hasChildren: Boolean,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ValuePropertiesModelBase (
type,
value,
hasChildren
), IUnknownInstance {
    
    companion object : IMarshaller<ValuePropertiesModelBase_Unknown> {
        override val _type: KClass<ValuePropertiesModelBase_Unknown> = ValuePropertiesModelBase_Unknown::class
        override val id: RdId get() = RdId(1099427357223008660)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValuePropertiesModelBase_Unknown  {
            // Always throws, because an unknown payload can only be sized and split by
            // readUnknownInstance, which is told the object's length.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValuePropertiesModelBase_Unknown)  {
            // The instance id comes first, matching RdId.read at the start of readUnknownInstance.
            value.rdid.write(buffer)
            buffer.writeNullable(value.type) { buffer.writeString(it) }
            // A count followed by each part is the layout that readList consumes when reading.
            buffer.writeInt(value.value.size); value.value.forEach { ValuePresentationPart.write(ctx, buffer, it) }
            buffer.writeBool(value.hasChildren)
            // No length prefix is written, because the reader works out the byte count from the
            // object size it is given.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    
    /**
     * The clone is given the same list and byte array references as this instance.
     */
    override fun deepClone(): ValuePropertiesModelBase_Unknown   {
        return ValuePropertiesModelBase_Unknown(
            type,
            value,
            hasChildren,
            unknownId,
            unknownBytes
        )
    }
    /**
     * Only the three common fields are printed; unknownId and unknownBytes are left out.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("ValuePropertiesModelBase_Unknown (")
        printer.indent {
            print("type = "); type.print(printer); println()
            print("value = "); value.print(printer); println()
            print("hasChildren = "); hasChildren.print(printer); println()
        }
        printer.print(")")
    }
}
