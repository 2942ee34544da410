/*
 * Pairs a document's text with its RdDocumentVersion and lets the rd framework send the pair over
 * the wire through the companion marshaller. The companion's read and write handle the same two
 * fields in the same order. Value equality, hashing and printing all use both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class VersionedText(
    val text: String,
    val documentVersion: RdDocumentVersion
) : IPrintable {
    /**
     * The companion is the marshaller for this type, so the framework can read or write a
     * VersionedText by its type id.
     */
    companion object : IMarshaller<VersionedText> {
        override val _type: KClass<VersionedText> = VersionedText::class
        override val id: RdId get() = RdId(-620372024433729551)

        /**
         * Fields are read in the order write puts them in: the text string first, then the
         * version. Changing the order on one side only would break reading of data written by the
         * other.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): VersionedText {
            val text = buffer.readString()
            val documentVersion = RdDocumentVersion.read(ctx, buffer)
            return VersionedText(text, documentVersion)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: VersionedText) {
            buffer.writeString(value.text)
            RdDocumentVersion.write(ctx, buffer, value.documentVersion)
        }


    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The check is by exact runtime class, so an instance of any other class is never equal,
        // even if its fields match.
        if (other?.javaClass != javaClass) return false
        
        other as VersionedText
        
        if (text != other.text) return false
        if (documentVersion != other.documentVersion) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // Int overflow wraps silently. For example, text hash 2 and version hash 5 give
        // (0*31+2)*31+5 = 67.
        __r = __r*31 + text.hashCode()
        __r = __r*31 + documentVersion.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("VersionedText (")
        // Lines printed inside indent are nested one level under the opening "VersionedText ("
        // line. The closing parenthesis is printed after the block, at the outer level.
        printer.indent {
            print("text = "); text.print(printer); println()
            print("documentVersion = "); documentVersion.print(printer); println()
        }
        printer.print(")")
    }
}
