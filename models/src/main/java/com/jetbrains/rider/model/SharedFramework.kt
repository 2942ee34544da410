/*
 * Describes a shared framework by name, version and absolute path and carries it over an rd
 * protocol connection. All three fields are plain strings. The companion marshaller writes the
 * three strings back to back in that order, and read pulls them in the same order. All three share
 * a type, so reordering either side would swap fields without any error. equals, hashCode and
 * print follow the same field order.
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

/**
 * Metadata about a shared framework
 * @property name Framework name
 * @property version Framework version
 * @property absolutePath Absolute path to framework
 */
data class SharedFramework (
 val name: String,
 val version: String,
 val absolutePath: String
) : IPrintable {
    
    companion object : IMarshaller<SharedFramework> {
        override val _type: KClass<SharedFramework> = SharedFramework::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-3270861957233854842L)
        
        /**
         * Each readString consumes one string emitted by writeString, so the three calls map by
         * position to name, version and absolutePath.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SharedFramework {
            val name = buffer.readString()
            val version = buffer.readString()
            val absolutePath = buffer.readString()
            return SharedFramework(name, version, absolutePath)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SharedFramework)  {
            buffer.writeString(value.name)
            buffer.writeString(value.version)
            buffer.writeString(value.absolutePath)
        }
        
        
    }
    
    /**
     * Two frameworks are equal only when all three strings match exactly, so paths that differ
     * only in letter case or separators count as different.
     */
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as SharedFramework
        
        if (name != other.name) return false
        if (version != other.version) return false
        if (absolutePath != other.absolutePath) return false
        
        return true
    }
    
    /**
     * For field hashes a, b and c, the result is (a*31 + b)*31 + c = 961a + 31b + c, and it wraps
     * on Int overflow.
     */
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + name.hashCode()
        result = result*31 + version.hashCode()
        result = result*31 + absolutePath.hashCode()
        return result
    }
    
    /**
     * Each string field is written on its own indented line through the print extension imported
     * from rd.util.string.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("SharedFramework (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("version = "); version.print(printer); println()
            print("absolutePath = "); absolutePath.print(printer); println()
        }
        printer.print(")")
    }
}
