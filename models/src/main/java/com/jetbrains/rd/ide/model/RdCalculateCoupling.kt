/*
 * Pairs an on/off flag with a qualified name string and moves it across the rd protocol. The
 * companion marshaller writes enabled and then fqn into the buffer, and read takes them back in
 * that same order. equals, hashCode and print give value comparison and readable output over the
 * same two fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdCalculateCoupling (val enabled: Boolean, val fqn: String) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdCalculateCoupling> {
        override val _type: KClass<RdCalculateCoupling> = RdCalculateCoupling::class
        
        /**
         * The id is rebuilt as a new RdId on each access from a fixed constant, and it is the type
         * identity this marshaller reports.
         */
        override val id: RdId get() = RdId(-7379549880371678498L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCalculateCoupling {
            // Fields are read in exactly the order write emits them, because the buffer holds no
            // field names, so swapping either pair would misread the stream.
            val enabled = buffer.readBool()
            val fqn = buffer.readString()
            return RdCalculateCoupling(enabled, fqn)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCalculateCoupling) {
            buffer.writeBool(value.enabled)
            buffer.writeString(value.fqn)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdCalculateCoupling
        
        if (enabled != other.enabled) return false
        if (fqn != other.fqn) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Example: enabled = true gives 0*31 + 1231 = 1231, and fqn = "a" then gives 1231*31 + 97
        // = 38258.
        __r = __r*31 + enabled.hashCode()
        __r = __r*31 + fqn.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdCalculateCoupling (")
        printer.indent {
            // Inside indent each field goes on its own indented line, and the closing parenthesis
            // is printed after the block at the outer level.
            print("enabled = "); enabled.print(printer); println()
            print("fqn = "); fqn.print(printer); println()
        }
        printer.print(")")
    }
}
