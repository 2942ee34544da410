/*
 * Carries three string arrays and two strings across an rd protocol connection as one value
 * object. The companion marshaller serializes the fields in declaration order, and read must
 * consume them in that same order. Arrays compare by reference in a data class's generated equals,
 * so equals and hashCode are overridden to compare and hash the array contents instead. That keeps
 * two separately decoded copies with the same strings equal and gives them equal hashes. The print
 * override lists each field in an indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.collections.contentDeepEquals
import kotlin.collections.contentDeepHashCode
import kotlin.reflect.KClass

data class AddUnrealPluginData(
    val templates: Array<String>,
    val existingPlugins: Array<String>,
    val engineRoot: String,
    val uprojects: Array<String>,
    val initialFolder: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<AddUnrealPluginData> {
        override val _type: KClass<AddUnrealPluginData> = AddUnrealPluginData::class
        
        /**
         * Fixed identifier that the rd framework uses for this marshaller, so both ends of the
         * connection must use the same value.
         */
        override val id get() = RdId(6665515632488637506L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AddUnrealPluginData  {
            // The order is templates, existingPlugins, engineRoot, uprojects, initialFolder,
            // mirroring write. Each array element is decoded with readString.
            val templates = buffer.readArray { buffer.readString() }
            val existingPlugins = buffer.readArray { buffer.readString() }
            val engineRoot = buffer.readString()
            val uprojects = buffer.readArray { buffer.readString() }
            val initialFolder = buffer.readString()
            return AddUnrealPluginData(templates, existingPlugins, engineRoot, uprojects, initialFolder)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AddUnrealPluginData)  {
            // The elements are written one by one with writeString, so the element type must stay
            // in step with the readString lambdas in read.
            buffer.writeArray(value.templates) { buffer.writeString(it) }
            buffer.writeArray(value.existingPlugins) { buffer.writeString(it) }
            buffer.writeString(value.engineRoot)
            buffer.writeArray(value.uprojects) { buffer.writeString(it) }
            buffer.writeString(value.initialFolder)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so an instance of any other class never compares
        // equal, even if it holds the same fields.
        if (other == null || other::class != this::class) return false
        
        other as AddUnrealPluginData
        
        // contentDeepEquals compares element by element, so two distinct arrays holding the same
        // strings in the same order count as equal.
        if (!(templates contentDeepEquals other.templates)) return false
        if (!(existingPlugins contentDeepEquals other.existingPlugins)) return false
        if (engineRoot != other.engineRoot) return false
        if (!(uprojects contentDeepEquals other.uprojects)) return false
        if (initialFolder != other.initialFolder) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Each field's hash is folded in declaration order with a multiplier of 31, using content
        // hashes for the arrays so that it agrees with equals. For example, if all five parts
        // hashed to 1, the result would be 1, 32, 993, 30784 and finally 954305. Larger values
        // overflow and wrap within Int.
        var __r = 0
        __r = __r*31 + templates.contentDeepHashCode()
        __r = __r*31 + existingPlugins.contentDeepHashCode()
        __r = __r*31 + engineRoot.hashCode()
        __r = __r*31 + uprojects.contentDeepHashCode()
        __r = __r*31 + initialFolder.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("AddUnrealPluginData (")
        printer.indent {
            // Arrays are printed through the rd print extension, so their elements appear rather
            // than an array reference.
            print("templates = "); templates.print(printer); println()
            print("existingPlugins = "); existingPlugins.print(printer); println()
            print("engineRoot = "); engineRoot.print(printer); println()
            print("uprojects = "); uprojects.print(printer); println()
            print("initialFolder = "); initialFolder.print(printer); println()
        }
        printer.print(")")
    }
}
