/*
 * Represents a descriptor whose subtype id this side does not know. It keeps the base fields
 * readable and the rest as opaque bytes, so the value can be written back. Instances come only
 * from RdProjectModelItemDescriptor.readUnknownInstance, because the marshaller's read throws.
 * write emits name, location and flag, then the raw bytes, in the order readUnknownInstance
 * consumed them. Data sent on keeps the layout it was received in.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdProjectModelItemDescriptor_Unknown (
    name: String,
    location: RdProjectModelItemLocation,
    loadChildrenLazily: Boolean = false,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdProjectModelItemDescriptor(name, location, loadChildrenLazily), IUnknownInstance {
    
    companion object : IMarshaller<RdProjectModelItemDescriptor_Unknown> {
        override val _type: KClass<RdProjectModelItemDescriptor_Unknown> = RdProjectModelItemDescriptor_Unknown::class
        override val id: RdId get() = RdId(-8239458720780311550)
        
        /**
         * Always throws NotImplementedError. Values of this type are built by the abstract
         * declaration's readUnknownInstance, which is given the body size.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectModelItemDescriptor_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectModelItemDescriptor_Unknown)  {
            buffer.writeString(value.name)
            ctx.serializers.writePolymorphic(ctx, buffer, value.location)
            buffer.writeBool(value.loadChildrenLazily)
            // The bytes are written without a length, matching the raw read on the other side,
            // which took its count from size.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    /**
     * Equality and hashCode look only at name, location and loadChildrenLazily. unknownId and
     * unknownBytes take no part.
     */
    override fun equals(other: Any?): Boolean{
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdProjectModelItemDescriptor_Unknown
        
        if (name != other.name) return false
        if (location != other.location) return false
        if (loadChildrenLazily != other.loadChildrenLazily) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + location.hashCode()
        __r = __r*31 + loadChildrenLazily.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdProjectModelItemDescriptor_Unknown (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("location = "); location.print(printer); println()
            print("loadChildrenLazily = "); loadChildrenLazily.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Renders on one line through the same print method.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
