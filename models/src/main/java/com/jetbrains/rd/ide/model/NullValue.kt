/*
 * Represents a predefined value with no fields. Its marshaller writes nothing and read just builds
 * a fresh instance, so the type alone carries the meaning. Every instance of exactly this class
 * equals every other and hashes to 0.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class NullValue : PredefinedValue() {
    //companion
    
    companion object : IMarshaller<NullValue> {
        override val _type: KClass<NullValue> = NullValue::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(572196322590039)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NullValue  {
            // Nothing is consumed from the buffer, matching write, which emits no bytes.
            return NullValue()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NullValue)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // With no fields to compare, any other object of exactly this class is equal.
        if (other == null || other::class != this::class) return false
        
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // A constant 0 keeps hashCode consistent with equals, since all instances are equal.
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Only the class name and brackets are printed because there are no fields between them.
        printer.println("NullValue (")
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
