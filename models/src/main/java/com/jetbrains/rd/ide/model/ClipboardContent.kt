/*
 * Holds clipboard data sent over the protocol: a text string, a list of RemoteFileAddress entries
 * and an internal flag. The companion marshaller writes the text first, then the list as a count
 * followed by each element, then the flag. read must consume the fields in exactly that order or
 * the later fields are misread. equals and hashCode use all three fields, and print renders them
 * indented one per line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ClipboardContent (
    val text: String,
    val remoteFiles: List<RemoteFileAddress>,
    val internal: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ClipboardContent> {
        override val _type: KClass<ClipboardContent> = ClipboardContent::class
        override val id: RdId get() = RdId(4968083655340677174)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ClipboardContent  {
            val text = buffer.readString()
            val remoteFiles = buffer.run {
                val length = readInt()
                // A negative count stops the read with an exception before any list is allocated.
                if (length < 0) throw NullPointerException("Length of array is negative: $length")
                // The list is presized to the count, so a count of 3 reads exactly three
                // RemoteFileAddress values.
                val result = ArrayList<RemoteFileAddress>(length)
                for (i in 0 until length) {
                    val v_ = RemoteFileAddress.read(ctx, buffer)
                    result.add(v_)
                }
                
                result
            }
            val internal = buffer.readBool()
            return ClipboardContent(text, remoteFiles, internal)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ClipboardContent)  {
            buffer.writeString(value.text)
            // The size goes first so that read knows how many elements follow; an empty list
            // writes only 0.
            buffer.writeInt(value.remoteFiles.size)
            for (v_ in value.remoteFiles) {
                RemoteFileAddress.write(ctx, buffer, v_)
            }
            buffer.writeBool(value.internal)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        val other_ = other as ClipboardContent
        if (text != other_.text) return false
        if (remoteFiles != other_.remoteFiles) return false
        if (internal != other_.internal) return false
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // The fields are combined with the multiplier 31: for field hashes a, b and c the result
        // is (a*31 + b)*31 + c, in Int arithmetic that wraps on overflow.
        __r = __r*31 + text.hashCode()
        __r = __r*31 + remoteFiles.hashCode()
        __r = __r*31 + internal.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ClipboardContent (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("remoteFiles = "); remoteFiles.print(printer); println()
            print("internal = "); internal.print(printer); println()
        }
        printer.print(")")
    }
}
