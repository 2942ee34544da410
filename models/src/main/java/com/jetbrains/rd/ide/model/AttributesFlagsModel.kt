/*
 * Holds three independent boolean flags as an immutable value that can be sent over the rd
 * protocol. The companion object is the marshaller: write emits the flags as three booleans, and
 * read rebuilds a new instance by consuming them in the same order. Equality and hashing compare
 * all three flags, and print renders them as an indented block for logging.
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

data public class AttributesFlagsModel (
    val skipEffects: Boolean,
    val skipBackground: Boolean,
    val isDefault: Boolean
) : IPrintable {
    
    companion object : IMarshaller<AttributesFlagsModel> {
        override val _type: KClass<AttributesFlagsModel> = AttributesFlagsModel::class
        /**
         * The getter builds a fresh RdId from the same fixed constant on each access, so every
         * call yields the same identifier for this marshaller.
         */
        override val id: RdId get() = RdId(-8472114036172092852L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AttributesFlagsModel  {
            // These three reads must match the write order exactly, because all three fields are
            // plain booleans; reordering either side would silently swap flag values instead of
            // failing.
            val skipEffects = buffer.readBool()
            val skipBackground = buffer.readBool()
            val isDefault = buffer.readBool()
            return AttributesFlagsModel(skipEffects, skipBackground, isDefault)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AttributesFlagsModel)  {
            buffer.writeBool(value.skipEffects)
            buffer.writeBool(value.skipBackground)
            buffer.writeBool(value.isDefault)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact runtime classes means only another instance of this same class can be
        // equal.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as AttributesFlagsModel
        
        if (skipEffects != other.skipEffects) return false
        if (skipBackground != other.skipBackground) return false
        if (isDefault != other.isDefault) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // Folding from 0 with multiplier 31 makes flag order matter; with all flags true, and JVM
        // Boolean hash 1231, the result is (1231*31+1231)*31+1231 = 1222383.
        result = result*31 + skipEffects.hashCode()
        result = result*31 + skipBackground.hashCode()
        result = result*31 + isDefault.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("AttributesFlagsModel (")
        printer.indent {
            print("skipEffects = "); skipEffects.print(printer); println()
            print("skipBackground = "); skipBackground.print(printer); println()
            print("isDefault = "); isDefault.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, so the caller decides what follows
        // it.
        printer.print(")")
    }
}
