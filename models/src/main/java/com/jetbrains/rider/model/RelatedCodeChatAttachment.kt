/*
 * Describes a chat attachment made of a name, a text and a visibility flag, with the fields held
 * by ChatAttachmentBase and only passed up through the constructor. The companion marshaller
 * writes name, text and visible in that order and reads them back the same way to build a new
 * instance. Equality and hashing compare all three fields, and toString reuses the pretty printer
 * in single-line form.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RelatedCodeChatAttachment (
    name: String,
    text: String,
    visible: Boolean
) : ChatAttachmentBase(name, text, visible) {
    //companion
    
    companion object : IMarshaller<RelatedCodeChatAttachment> {
        override val _type: KClass<RelatedCodeChatAttachment> = RelatedCodeChatAttachment::class
        override val id: RdId get() = RdId(6946043268239450272)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RelatedCodeChatAttachment {
            val name = buffer.readString()
            val text = buffer.readString()
            val visible = buffer.readBool()
            return RelatedCodeChatAttachment(name, text, visible)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RelatedCodeChatAttachment) {
            buffer.writeString(value.name)
            buffer.writeString(value.text)
            buffer.writeBool(value.visible)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means an instance never equals an object of any other type, even
        // another ChatAttachmentBase subclass holding the same three values.
        if (other == null || other::class != this::class) return false
        
        other as RelatedCodeChatAttachment
        
        if (name != other.name) return false
        if (text != other.text) return false
        if (visible != other.visible) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + text.hashCode()
        // visible adds either 1231 or 1237 as the last step, so two attachments that differ only
        // in visibility always hash apart.
        __r = __r*31 + visible.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RelatedCodeChatAttachment (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("text = "); text.print(printer); println()
            print("visible = "); visible.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() : String {
        // singleLine puts the indented layout of print on one line, so toString shows the same
        // fields as print.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
