/*
 * Carries an optional Unity version string and an optional list of package name strings as one
 * value. The companion object is its marshaller. `write` emits each field as a presence flag
 * followed by the value. `read` consumes the same flags in the same order to rebuild the object,
 * so the two methods must change together. `equals` and `hashCode` compare both fields by value,
 * and `print` and `toString` give readable debug text.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class UnityContextResult (
    val unityVersion: String?,
    val packages: List<String>?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<UnityContextResult> {
        override val _type: KClass<UnityContextResult> = UnityContextResult::class
        /**
         * The getter builds a new RdId on each access, always with the same fixed number.
         */
        override val id: RdId get() = RdId(-969003105077754198)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): UnityContextResult  {
            // A true flag means a string follows; false means null, and nothing more is read for
            // this field, so the next read is the packages flag.
            val unityVersion = if (buffer.readBoolean()) buffer.readString() else null
            // A null list and an empty list differ on the wire: null is a lone false flag, while
            // empty is a true flag followed by an empty list.
            val packages = if (buffer.readBoolean()) buffer.readList { buffer.readString() } else null
            return UnityContextResult(unityVersion, packages)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: UnityContextResult)  {
            // The flag written here is the boolean that `read` checks; the order, version first
            // and then packages, must match `read`.
            buffer.writeNullable(value.unityVersion) { buffer.writeString(it) }
            buffer.writeNullable(value.packages) { buffer.writeList(it) { v -> buffer.writeString(v) } }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as UnityContextResult
        
        if (unityVersion != other.unityVersion) return false
        if (packages != other.packages) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Null fields add 0 to the 31-based fold, so a value with both fields null hashes to 0.
        __r = __r*31 + if (unityVersion != null) unityVersion.hashCode() else 0
        __r = __r*31 + if (packages != null) packages.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("UnityContextResult (")
        printer.indent {
            print("unityVersion = "); unityVersion.print(printer); println()
            print("packages = "); packages.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString() = "UnityContextResult(unityVersion=$unityVersion, packages=$packages)"
}
