/*
 * Holds a pair of strings, id and value, that are carried in the userData array of StartupWindow.
 * The companion marshaller writes id and then value, and it reads them back in that order. equals,
 * hashCode and print each cover the same two fields, one by one.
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

data class StartupWindowUserData (
    val id: String,
    val value: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<StartupWindowUserData> {
        /**
         * This RdId belongs to the marshaller and is unrelated to the String property id, even
         * though they share a name.
         */
        override val id: RdId get() = RdId(-1946615585443849297)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<StartupWindowUserData> = StartupWindowUserData::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StartupWindowUserData {
            // Kotlin evaluates arguments left to right, so the first readString fills id and the
            // second fills value, matching the order in write.
            return StartupWindowUserData(
                buffer.readString(),
                buffer.readString()
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StartupWindowUserData)  {
            buffer.writeString(value.id)
            buffer.writeString(value.value)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as StartupWindowUserData
        
        if (id != other.id) return false
        if (value != other.value) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // For id="a", value="b": (0*31 + 97)*31 + 98 = 3105.
        __r = __r*31 + id.hashCode()
        __r = __r*31 + value.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("StartupWindowUserData (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = "StartupWindowUserData(id=$id, value=$value)"
}
