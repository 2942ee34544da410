/*
 * Holds a window UUID and two link strings, the same first three fields as StartupWindow but
 * without the user-data array, and marshals them through an rd buffer. write emits the GUID, then
 * inputProtocolLink, then serverProtocolLink. read rebuilds the object by consuming them in the
 * same order, relying on Kotlin's left-to-right evaluation of arguments. It has its own RdId,
 * separate from StartupWindow's, even though the leading fields line up.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

data class StartupWindows (
    val windowId: UUID,
    val inputProtocolLink: String,
    val serverProtocolLink: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<StartupWindows> {
        override val id: RdId get() = RdId(-7314721337682866119)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<StartupWindows> = StartupWindows::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StartupWindows {
            // Argument order is the wire order here; because both links are Strings, swapping the
            // two readString calls would swap the links without any error.
            return StartupWindows(
                buffer.readGuid(),
                buffer.readString(),
                buffer.readString()
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StartupWindows)  {
            buffer.writeGuid(value.windowId)
            buffer.writeString(value.inputProtocolLink)
            buffer.writeString(value.serverProtocolLink)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime class check rejects every other type before the cast below, so that cast
        // cannot fail.
        if (other == null || other::class != this::class) return false
        
        other as StartupWindows
        
        if (windowId != other.windowId) return false
        if (inputProtocolLink != other.inputProtocolLink) return false
        if (serverProtocolLink != other.serverProtocolLink) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // The hash folds the three fields with multiplier 31 in declaration order, the same fields
        // that equals compares, so equal objects hash alike.
        __r = __r*31 + windowId.hashCode()
        __r = __r*31 + inputProtocolLink.hashCode()
        __r = __r*31 + serverProtocolLink.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("StartupWindows (")
        printer.indent {
            print("windowId = "); windowId.print(printer); println()
            print("inputProtocolLink = "); inputProtocolLink.print(printer); println()
            print("serverProtocolLink = "); serverProtocolLink.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Gives a flat single-line form, independent of the multi-line output of print.
     */
    override fun toString() = "StartupWindows(windowId=$windowId, inputProtocolLink=$inputProtocolLink, serverProtocolLink=$serverProtocolLink)"
}
