/*
 * Defines an immutable value holding a window UUID, two link strings and an array of
 * StartupWindowUserData, with a companion marshaller that moves it through an rd AbstractBuffer.
 * write emits the GUID, both strings, then the array, handing each element to
 * StartupWindowUserData.write. read consumes the same fields in the same order, so the two must
 * change together. equals and hashCode compare the array by its contents, which a data class would
 * not do for an Array field by default.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

data class StartupWindow (
    val windowId: UUID,
    val inputProtocolLink: String,
    val serverProtocolLink: String,
    val userData: Array<StartupWindowUserData>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<StartupWindow> {
        /**
         * The id is a property getter, so each access builds a new RdId from the same fixed
         * constant.
         */
        override val id: RdId get() = RdId(-2616183794597453958)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<StartupWindow> = StartupWindow::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StartupWindow {
            val windowId = buffer.readGuid()
            val inputProtocolLink = buffer.readString()
            val serverProtocolLink = buffer.readString()
            // An Int count comes before the elements, and a count of 0 gives an empty array.
            val length = buffer.readInt()
            // A negative count stops the read with a NullPointerException before Array(length) is
            // reached.
            if (length < 0) throw NullPointerException("Length of array is negative: $length")
            // Elements are read one after another from the same buffer, so each
            // StartupWindowUserData.read must consume exactly what its write produced, or every
            // later field is misaligned.
            return StartupWindow(
                windowId,
                inputProtocolLink,
                serverProtocolLink,
                Array(length) { StartupWindowUserData.read(ctx, buffer) }
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StartupWindow)  {
            buffer.writeGuid(value.windowId)
            buffer.writeString(value.inputProtocolLink)
            buffer.writeString(value.serverProtocolLink)
            buffer.writeArray(value.userData) {
                StartupWindowUserData.write(ctx, buffer, it)
            }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as StartupWindow
        
        if (windowId != other.windowId) return false
        if (inputProtocolLink != other.inputProtocolLink) return false
        if (serverProtocolLink != other.serverProtocolLink) return false
        // contentDeepEquals compares the elements pairwise with StartupWindowUserData.equals, so
        // two windows built from separate but equal arrays are equal.
        if (!(userData contentDeepEquals other.userData)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + windowId.hashCode()
        __r = __r*31 + inputProtocolLink.hashCode()
        __r = __r*31 + serverProtocolLink.hashCode()
        // contentDeepHashCode keeps the hash consistent with the content-based equals; the array's
        // own hashCode would differ for equal copies.
        __r = __r*31 + userData.contentDeepHashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("StartupWindow (")
        printer.indent {
            print("windowId = "); windowId.print(printer); println()
            print("inputProtocolLink = "); inputProtocolLink.print(printer); println()
            print("serverProtocolLink = "); serverProtocolLink.print(printer); println()
            print("userData = "); userData.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * contentToString lists the array elements; plain interpolation of an Array would show only
     * its type and identity hash.
     */
    override fun toString() = "StartupWindow(windowId=$windowId, inputProtocolLink=$inputProtocolLink, serverProtocolLink=$serverProtocolLink, userData=${userData.contentToString()})"
}
