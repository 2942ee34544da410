/*
 * Stands in for an RdPatchUIChangeItem whose polymorphic type id was not recognised. It keeps the
 * decoded controlId, the unknown id and the leftover payload bytes, so the value can be written
 * out again unchanged. Its companion marshaller can only write: it emits controlId and then the
 * saved bytes. Equality, hashing and printing look at controlId alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.ComponentId
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
Represents unrecognized polymorphic [RdPatchUIChangeItem].
 */
class RdPatchUIChangeItem_Unknown(controlId: ComponentId, override val unknownId: RdId, val unknownBytes: ByteArray) : RdPatchUIChangeItem (controlId), IUnknownInstance {

    //companion
    
    companion object : IMarshaller<RdPatchUIChangeItem_Unknown> {
        override val _type: KClass<RdPatchUIChangeItem_Unknown> = RdPatchUIChangeItem_Unknown::class
        override val id: RdId get() = RdId(6923054491802778277L)
        
        /**
         * Writes controlId through the polymorphic serializers and then appends unknownBytes raw
         * after it, so the output repeats the content that arrived without reinterpreting it.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchUIChangeItem_Unknown) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.controlId)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchUIChangeItem_Unknown {
            // Every call fails, because instances of this class are not built by reading through
            // this marshaller.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
         
    }
    /**
     * Only controlId is compared, so two unknown items with the same controlId but different
     * unknownId or unknownBytes count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as RdPatchUIChangeItem_Unknown
        
        if (controlId != other.controlId) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + controlId.hashCode()
        return __r
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPatchUIChangeItem_Unknown (")
        printer.indent {
            printFields(printer)
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    /**
     * Prints controlId only; the raw bytes and unknownId are left out of the printed form.
     */
    private fun printFields(printer: PrettyPrinter)  {
        printer.print("controlId = "); controlId.print(printer); printer.println()
    }
}
