/*
 * Carries a request to open a settings page, with two optional message strings, as a value that
 * can be marshalled over an rd connection. The companion writes the page string first, then each
 * optional string, and read consumes them in that same order to rebuild the object. Each optional
 * string is read as a boolean presence flag followed by the text only when the flag is true.
 * Equality, hashing and printing all use every one of the three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdProblemsViewOpenSettingsAction (
    val settingPage: String,
    val message: String?,
    val settingPageNotFoundMessage: String?
) : RdProblemsViewActionBase()
{
    //companion
    
    companion object : IMarshaller<RdProblemsViewOpenSettingsAction> {
        /**
         * A new RdId holding the same constant is built on each access, so the identifier never
         * varies between calls.
         */
        override val id: RdId get() = RdId(64372629506903681)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<RdProblemsViewOpenSettingsAction> = RdProblemsViewOpenSettingsAction::class as KClass<RdProblemsViewOpenSettingsAction>
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProblemsViewOpenSettingsAction  {
            val settingPage = buffer.readString()
            // A false flag yields null without consuming a string; a true flag followed by "x"
            // yields "x".
            val message = if (buffer.readBoolean()) buffer.readString() else null
            val settingPageNotFoundMessage = if (buffer.readBoolean()) buffer.readString() else null
            return RdProblemsViewOpenSettingsAction(settingPage, message, settingPageNotFoundMessage)
        }
        
        /**
         * Fields must be written in the order read expects; swapping two writes would make read
         * assign each string to the wrong field.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProblemsViewOpenSettingsAction)  {
            buffer.writeString(value.settingPage)
            buffer.writeNullable(value.message, { buffer.writeString(it) })
            buffer.writeNullable(value.settingPageNotFoundMessage, { buffer.writeString(it) })
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes rejects null and objects of any other type before the cast
        // below.
        if (javaClass != other?.javaClass) return false
        
        other as RdProblemsViewOpenSettingsAction
        
        if (settingPage != other.settingPage) return false
        if (message != other.message) return false
        if (settingPageNotFoundMessage != other.settingPageNotFoundMessage) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + settingPage.hashCode()
        // A null message adds 0, so with both messages null the result is settingPage.hashCode() *
        // 961, wrapping on Int overflow.
        __r = __r*31 + if (message != null) message.hashCode() else 0
        __r = __r*31 + if (settingPageNotFoundMessage != null) settingPageNotFoundMessage.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProblemsViewOpenSettingsAction (")
        printer.indent {
            print("settingPage = "); settingPage.print(printer); println()
            print("message = "); message.print(printer); println()
            print("settingPageNotFoundMessage = "); settingPageNotFoundMessage.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * The single-line printer joins the indented multi-line output of print into one string.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
