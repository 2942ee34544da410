/*
 * Describes a game engine as a technology entry with one extra flag for whether it is built from
 * source, and makes it transferable over the rd protocol. The companion marshaller writes name,
 * nullable version, enum type and then the flag. read consumes them in that same order before
 * calling the constructor. Equality, hashing and printing cover the same four values, so a decoded
 * copy compares equal to the value that was written.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class GameEngineData (
    val isBuiltFromSource: Boolean,
    name: String,
    version: String?,
    type: TechnologyType
) : TechnologyData (
    name,
    version,
    type
) {
    //companion

    companion object : IMarshaller<GameEngineData> {
        override val _type: KClass<GameEngineData> = GameEngineData::class
        override val id: RdId get() = RdId(-1403222854900744815L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GameEngineData {
            // Wire order differs from constructor order: the flag comes last
            val name = buffer.readString()
            // readNullable consumes the presence marker that writeNullable emits, so a null
            // version comes back as null.
            val version = buffer.readNullable { buffer.readString() }
            val type = buffer.readEnum<TechnologyType>()
            val isBuiltFromSource = buffer.readBool()
            return GameEngineData(isBuiltFromSource, name, version, type)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GameEngineData)  {
            buffer.writeString(value.name)
            buffer.writeNullable(value.version) { buffer.writeString(it) }
            buffer.writeEnum(value.type)
            buffer.writeBool(value.isBuiltFromSource)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes, rather than using is, means an instance of any subclass never
        // equals a GameEngineData.
        if (other?.javaClass != javaClass) return false

        other as GameEngineData

        if (isBuiltFromSource != other.isBuiltFromSource) return false
        if (name != other.name) return false
        if (version != other.version) return false
        if (type != other.type) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // The hash folds fields in declaration order with multiplier 31, and Int overflow wraps
        // silently. For example, a true flag contributes 1231 as the first term, and a null
        // version adds 0 at its step.
        var __r = 0
        __r = __r*31 + isBuiltFromSource.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + if (version != null) version.hashCode() else 0
        __r = __r*31 + type.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("GameEngineData (")
        printer.indent {
            print("isBuiltFromSource = "); isBuiltFromSource.print(printer); println()
            print("name = "); name.print(printer); println()
            print("version = "); version.print(printer); println()
            print("type = "); type.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        // toString reuses print with a single-line printer, so both outputs list the same fields.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
