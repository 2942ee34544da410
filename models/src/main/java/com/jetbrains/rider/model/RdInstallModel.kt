/*
 * Holds four optional install settings and converts them to and from an rd buffer through the
 * companion IMarshaller, with equality, hashing and pretty printing over the same four fields.
 * Each field goes on the wire as a presence flag, followed by its value only when the flag is
 * true. read must consume the fields in exactly the order write emits them, so any change to one
 * must be made to the other.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdInstallModel (
    val version: String?,
    val channel: String?,
    val rollForwardPolicy: RdRollForwardPolicy?,
    val allowPrerelease: Boolean?
) : IPrintable {
    
    companion object : IMarshaller<RdInstallModel> {
        override val _type: KClass<RdInstallModel> = RdInstallModel::class
        override val id: RdId get() = RdId(-8054493673496345453)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdInstallModel {
            // A false flag yields null without reading a string, so the next flag is read straight
            // after it.
            val version = if (buffer.readBoolean()) buffer.readString() else null
            val channel = if (buffer.readBoolean()) buffer.readString() else null
            val rollForwardPolicy = if (buffer.readBoolean()) {
                // The policy travels as its ordinal, so reordering or inserting
                // RdRollForwardPolicy constants changes what existing values mean.
                val ordinal = buffer.readInt()
                val values = RdRollForwardPolicy.values()
                // Rejects ordinals outside the constant array instead of indexing out of bounds;
                // with three constants (indexes 0..2), an ordinal of 3 or -1 throws.
                if (ordinal < 0 || ordinal > values.lastIndex) {
                    throw IllegalArgumentException("'$ordinal' not in range of ${RdRollForwardPolicy::class.simpleName} values: [0..${values.lastIndex}]")
                }
                values[ordinal]
            } else null
            val allowPrerelease = if (buffer.readBoolean()) buffer.readBool() else null
            return RdInstallModel(version, channel, rollForwardPolicy, allowPrerelease)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdInstallModel)  {
            buffer.writeNullable(value.version) { buffer.writeString(it) }
            buffer.writeNullable(value.channel) { buffer.writeString(it) }
            // Writes the ordinal that read checks against values() and maps back to a constant.
            buffer.writeNullable(value.rollForwardPolicy) { buffer.writeInt(it.ordinal) }
            buffer.writeNullable(value.allowPrerelease) { buffer.writeBool(it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdInstallModel
        
        if (version != other.version) return false
        if (channel != other.channel) return false
        if (rollForwardPolicy != other.rollForwardPolicy) return false
        if (allowPrerelease != other.allowPrerelease) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the field hashes in declaration order with multiplier 31, counting null as 0, so
        // equal objects per equals get equal hashes.
        var __r = 0
        __r = __r*31 + (version?.hashCode() ?: 0)
        __r = __r*31 + (channel?.hashCode() ?: 0)
        __r = __r*31 + (rollForwardPolicy?.hashCode() ?: 0)
        __r = __r*31 + (allowPrerelease?.hashCode() ?: 0)
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdInstallModel (")
        // Prints one field per indented line between the opening and closing parentheses.
        printer.indent {
            print("version = "); version.print(printer); println()
            print("channel = "); channel.print(printer); println()
            print("rollForwardPolicy = "); rollForwardPolicy.print(printer); println()
            print("allowPrerelease = "); allowPrerelease.print(printer); println()
        }
        printer.print(")")
    }
}
