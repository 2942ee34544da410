/*
 * Extends the related-code attachment shape with an optional file string alongside the name, text
 * and visibility flag held by ChatAttachmentBase. The marshaller writes name, text and visible
 * first and the nullable file last, even though file is the first constructor parameter. read
 * follows that same stream order and then reorders the arguments for the constructor. Equality,
 * hashing and printing cover all four fields, and toString renders the pretty print on a single
 * line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RelatedCodeChatAttachmentWithFile (
    val file: String?,
    name: String,
    text: String,
    visible: Boolean
) : ChatAttachmentBase(name, text, visible) {
    //companion
    
    companion object : IMarshaller<RelatedCodeChatAttachmentWithFile> {
        override val _type: KClass<RelatedCodeChatAttachmentWithFile> = RelatedCodeChatAttachmentWithFile::class
        override val id: RdId get() = RdId(-3847572593740682206)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RelatedCodeChatAttachmentWithFile {
            val name = buffer.readString()
            val text = buffer.readString()
            val visible = buffer.readBool()
            // file is read last to mirror write, and readNullable yields null when the writer
            // passed null, so an absent file survives the round trip.
            val file = buffer.readNullable { buffer.readString() }
            return RelatedCodeChatAttachmentWithFile(file, name, text, visible)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RelatedCodeChatAttachmentWithFile) {
            buffer.writeString(value.name)
            buffer.writeString(value.text)
            buffer.writeBool(value.visible)
            // Writing file anywhere but last would shift the reads of name, text and visible on
            // the other end.
            buffer.writeNullable(value.file) { buffer.writeString(it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RelatedCodeChatAttachmentWithFile
        
        // Two null files compare equal here, so attachments without a file are matched on the
        // remaining three fields.
        if (file != other.file) return false
        if (name != other.name) return false
        if (text != other.text) return false
        if (visible != other.visible) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // A null file contributes 0 instead of calling hashCode, so hashing never fails on an
        // absent file.
        __r = __r*31 + if (file != null) file.hashCode() else 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + text.hashCode()
        __r = __r*31 + visible.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RelatedCodeChatAttachmentWithFile (")
        printer.indent {
            print("file = "); file.print(printer); println()
            print("name = "); name.print(printer); println()
            print("text = "); text.print(printer); println()
            print("visible = "); visible.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() : String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
