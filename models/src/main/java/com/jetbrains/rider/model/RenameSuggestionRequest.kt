/*
 * Wraps five strings as one value that the rd framework can write to and read from a buffer, and
 * renders it as indented text. The companion marshaller writes the fields in declaration order and
 * reads them back in that same order, so write and read form a matched pair linked only by the
 * buffer's position.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RenameSuggestionRequest (
    val oldName: String,
    val oldInitializer: String,
    val newInitializer: String,
    val oldDeclaration: String,
    val newDeclaration: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RenameSuggestionRequest> {
        override val _type: KClass<RenameSuggestionRequest> = RenameSuggestionRequest::class
        /**
         * A new RdId is built from the same constant on every access, and it tags this type for
         * the framework's serializers.
         */
        override val id: RdId get() = RdId(8648957552586805946)
        
        /**
         * Each readString consumes the next string in the buffer. Swapping two lines here without
         * the same swap in write would, for example, put the new initializer text into
         * oldInitializer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RenameSuggestionRequest  {
            val oldName = buffer.readString()
            val oldInitializer = buffer.readString()
            val newInitializer = buffer.readString()
            val oldDeclaration = buffer.readString()
            val newDeclaration = buffer.readString()
            return RenameSuggestionRequest(oldName, oldInitializer, newInitializer, oldDeclaration, newDeclaration)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RenameSuggestionRequest)  {
            buffer.writeString(value.oldName)
            buffer.writeString(value.oldInitializer)
            buffer.writeString(value.newInitializer)
            buffer.writeString(value.oldDeclaration)
            buffer.writeString(value.newDeclaration)
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output is the type name and an opening parenthesis, then one indented "name = value"
        // line per field, then a closing parenthesis.
        printer.println("RenameSuggestionRequest (")
        printer.indent {
            print("oldName = "); oldName.print(printer); println()
            print("oldInitializer = "); oldInitializer.print(printer); println()
            print("newInitializer = "); newInitializer.print(printer); println()
            print("oldDeclaration = "); oldDeclaration.print(printer); println()
            print("newDeclaration = "); newDeclaration.print(printer); println()
        }
        printer.print(")")
    }
}
