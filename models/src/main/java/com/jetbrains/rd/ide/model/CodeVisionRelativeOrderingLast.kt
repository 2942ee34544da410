/*
 * Supplies the Last variant of CodeVisionRelativeOrdering as a field-free value, with its own rd
 * marshaller in the companion. Serializing it adds no bytes and deserializing reads none; read
 * just constructs a fresh object. Because any two instances are equal when their classes match,
 * hashCode returns zero for all of them, which keeps the equals and hashCode contract.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class CodeVisionRelativeOrderingLast (
    
) : CodeVisionRelativeOrdering() {
    
    //companion
    
    companion object : IMarshaller<CodeVisionRelativeOrderingLast> {
        override val _type: KClass<CodeVisionRelativeOrderingLast> = CodeVisionRelativeOrderingLast::class
        /**
         * Its fixed number differs from the one in CodeVisionRelativeOrderingFirst, so each of the
         * two field-free variants has a distinct marshaller id.
         */
        override val id: RdId get() = RdId(-3641628020854349762)
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeVisionRelativeOrderingLast {
            return CodeVisionRelativeOrderingLast(
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeVisionRelativeOrderingLast)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as CodeVisionRelativeOrderingLast
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CodeVisionRelativeOrderingLast (")
        printer.print(")")
    }
    //toString
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
