/*
 * Carries a BuildEventModel whose concrete subtype is known only by unknownId, keeping the five
 * base fields plus the rest of its payload as raw bytes in unknownBytes. The companion marshaller
 * can only write: read always throws, so instances must be built directly by whoever captured the
 * bytes. Write emits the base fields in a fixed order and then the raw bytes. Equality, hashing
 * and printing look only at the base fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName")
class BuildEventModel_Unknown(
    buildId: Long,
    id: Long,
    parentId: Long?,
    eventTime: Long,
    message: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BuildEventModel(
    buildId,
    id,
    parentId,
    eventTime,
    message
), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<BuildEventModel_Unknown> {
        override val _type: KClass<BuildEventModel_Unknown> = BuildEventModel_Unknown::class
        /**
         * The getter builds the same constant RdId on every access.
         */
        override val id: RdId get() = RdId(-7335900131135034859L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BuildEventModel_Unknown {
            // Any attempt to deserialize through this marshaller fails with NotImplementedError,
            // so this type can only be produced by direct construction.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BuildEventModel_Unknown)  {
            buffer.writeLong(value.buildId)
            buffer.writeLong(value.id)
            // The nullable wrapper records whether parentId is present, and the long follows only
            // when it is non-null.
            buffer.writeNullable(value.parentId) { buffer.writeLong(it) }
            buffer.writeLong(value.eventTime)
            buffer.writeString(value.message)
            // The retained bytes go last, after message, so they follow the five base fields in
            // the order write emits them.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class comparison is used, so an instance of another BuildEventModel subclass
        // with identical fields is never equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as BuildEventModel_Unknown
        
        if (buildId != other.buildId) return false
        if (id != other.id) return false
        if (parentId != other.parentId) return false
        if (eventTime != other.eventTime) return false
        if (message != other.message) return false
        
        // unknownId and unknownBytes are not compared, so two instances that differ only in their
        // retained bytes count as equal, consistent with hashCode.
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + buildId.hashCode()
        __r = __r*31 + id.hashCode()
        // A null parentId contributes 0 at this step, just as a parentId of value 0 would.
        __r = __r*31 + if (parentId != null) parentId.hashCode() else 0
        __r = __r*31 + eventTime.hashCode()
        __r = __r*31 + message.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BuildEventModel_Unknown (")
        printer.indent {
            print("buildId = "); buildId.print(printer); println()
            print("id = "); id.print(printer); println()
            print("parentId = "); parentId.print(printer); println()
            print("eventTime = "); eventTime.print(printer); println()
            print("message = "); message.print(printer); println()
        }
        printer.print(")")
    }
}
