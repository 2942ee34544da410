/*
 * Defines a highlighter extension that carries one content-type string, and its companion
 * marshaller, which serializes it as that single string. Equality and the hash code both depend
 * only on contentType, so two instances with the same string compare and hash as equal. toString
 * reuses print through a single-line PrettyPrinter.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ConsoleContentTypeHighlighterExtension (
    val contentType: String
) : HighlighterExtension()
 {
    
    
    companion object : IMarshaller<ConsoleContentTypeHighlighterExtension> {
        /**
         * The getter builds a new RdId on every access, but always from the same constant, so the
         * marshaller's id is stable.
         */
        override val id: RdId get() = RdId(1723199683249891949)
        
        override val _type: KClass<ConsoleContentTypeHighlighterExtension> = ConsoleContentTypeHighlighterExtension::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ConsoleContentTypeHighlighterExtension {
            // The read order must mirror write below: one string and nothing else.
            val contentType = buffer.readString()
            return ConsoleContentTypeHighlighterExtension(contentType)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConsoleContentTypeHighlighterExtension)  {
            buffer.writeString(value.contentType)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass never equals an instance of
        // this class, even with the same contentType.
        if (other?.javaClass != javaClass) return false
        
        other as ConsoleContentTypeHighlighterExtension
        
        if (contentType != other.contentType) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0 gives 0*31 + h, so the result equals contentType.hashCode().
        __r = __r*31 + contentType.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ConsoleContentTypeHighlighterExtension (")
        printer.indent {
            print("contentType = "); contentType.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String {
        // singleLine makes the multi-line layout built by print come out as one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
