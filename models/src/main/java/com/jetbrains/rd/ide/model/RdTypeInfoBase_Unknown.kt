/*
 * Stands in for a type-info value whose concrete id was not known when it was read, keeping the
 * shared fields plus the unread tail bytes so the value can be written out again.
 * RdTypeInfoBase.readUnknownInstance creates it. The companion refuses to read, and on write it
 * emits the shared prefix followed by the raw tail, which gives back the layout the value was read
 * from. Equality, hashing and printing cover only the four shared fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdTypeInfoBase_Unknown (
    name: String,
    clrFullName: String,
    psiModuleId: String,
    icon: IconModel,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdTypeInfoBase(name, clrFullName, psiModuleId, icon), IUnknownInstance
{
    
    //companion
    
    companion object : IMarshaller<RdTypeInfoBase_Unknown> {
        override val _type: KClass<RdTypeInfoBase_Unknown> = RdTypeInfoBase_Unknown::class
        override val id: RdId get() = RdId(5720288010638726441)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTypeInfoBase_Unknown  {
            // Reading goes through readUnknownInstance, which is given the object size; this path
            // throws on every call.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTypeInfoBase_Unknown)  {
            buffer.writeString(value.name)
            buffer.writeString(value.clrFullName)
            buffer.writeString(value.psiModuleId)
            ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
            // The tail is written raw with no length of its own, matching readUnknownInstance,
            // which takes the tail length from size and not from the stream.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    //equality
    
    override fun equals(other: Any?): Boolean {
        // unknownId and unknownBytes take no part here or in hashCode, so two instances with the
        // same shared fields compare equal whatever their tails hold.
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdTypeInfoBase_Unknown
        
        if (name != other.name) return false
        if (clrFullName != other.clrFullName) return false
        if (psiModuleId != other.psiModuleId) return false
        if (icon != other.icon) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + clrFullName.hashCode()
        __r = __r*31 + psiModuleId.hashCode()
        __r = __r*31 + icon.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdTypeInfoBase_Unknown (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("clrFullName = "); clrFullName.print(printer); println()
            print("psiModuleId = "); psiModuleId.print(printer); println()
            print("icon = "); icon.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
