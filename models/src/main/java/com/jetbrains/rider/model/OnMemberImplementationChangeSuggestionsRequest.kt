/*
 * Holds six strings (a member's old name and signature, its old and new text, and the text around
 * it) as one immutable value, and lets the companion object marshal it to and from a buffer. read
 * and write handle the fields in the same fixed order, so a value written by write comes back
 * intact from read. Changing one order without the other would mix up the fields. equals and
 * hashCode both cover all six fields, and print writes them as an indented block.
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

data class OnMemberImplementationChangeSuggestionsRequest (val oldName: String, val signature: String, val oldText: String, val newText: String, val contextBefore: String, val contextAfter: String) : IPrintable {
    
    //companion
    
    companion object : IMarshaller<OnMemberImplementationChangeSuggestionsRequest> {
        override val _type: KClass<OnMemberImplementationChangeSuggestionsRequest> = OnMemberImplementationChangeSuggestionsRequest::class
        
        /**
         * The getter builds a new RdId from the same constant on each access, so the id is the
         * same on every call.
         */
        override val id get() = RdId(-7841096966331565074L)
        
        /**
         * Reads the strings in exactly the order write emits them. Since every field is a String,
         * a swapped order would not fail but would quietly put text into the wrong fields.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OnMemberImplementationChangeSuggestionsRequest  {
            val oldName = buffer.readString()
            val signature = buffer.readString()
            val oldText = buffer.readString()
            val newText = buffer.readString()
            val contextBefore = buffer.readString()
            val contextAfter = buffer.readString()
            return OnMemberImplementationChangeSuggestionsRequest(oldName, signature, oldText, newText, contextBefore, contextAfter)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OnMemberImplementationChangeSuggestionsRequest)  {
            buffer.writeString(value.oldName)
            buffer.writeString(value.signature)
            buffer.writeString(value.oldText)
            buffer.writeString(value.newText)
            buffer.writeString(value.contextBefore)
            buffer.writeString(value.contextAfter)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // A null or an object of any other runtime class is unequal, and after this check the cast
        // below cannot fail.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as OnMemberImplementationChangeSuggestionsRequest
        
        if (oldName != other.oldName) return false
        if (signature != other.signature) return false
        if (oldText != other.oldText) return false
        if (newText != other.newText) return false
        if (contextBefore != other.contextBefore) return false
        if (contextAfter != other.contextAfter) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds each field's hash in declaration order with multiplier 31, starting from 0, and
        // overflow wraps. For example, if oldName hashes to h and the other five fields hash to 0,
        // the result is h*31^5.
        var result = 0
        result = result*31 + oldName.hashCode()
        result = result*31 + signature.hashCode()
        result = result*31 + oldText.hashCode()
        result = result*31 + newText.hashCode()
        result = result*31 + contextBefore.hashCode()
        result = result*31 + contextAfter.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints the header, then each field on its own indented line, then the closing
        // parenthesis with no trailing newline.
        printer.println("OnMemberImplementationChangeSuggestionsRequest (")
        printer.indent {
            print("oldName = "); oldName.print(printer); println()
            print("signature = "); signature.print(printer); println()
            print("oldText = "); oldText.print(printer); println()
            print("newText = "); newText.print(printer); println()
            print("contextBefore = "); contextBefore.print(printer); println()
            print("contextAfter = "); contextAfter.print(printer); println()
        }
        printer.print(")")
    }
}
