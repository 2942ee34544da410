package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Holds an event of a subtype unknown on this side: the known base fields, the subtype's id, and
 * its remaining bytes, so it can be passed on and written back intact.
 */
class ImportantBuildEvent_Unknown(
    file: String?,
    subcategory: String?,
    lineNumber: Int,
    endLineNumber: Int,
    columnNumber: Int,
    endColumnNumber: Int,
    code: String?,
    projectId: ProjectId,
    targetFramework: String?,
    message: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ImportantBuildEvent(file, subcategory, lineNumber, endLineNumber, columnNumber, endColumnNumber, code, projectId, targetFramework, message), IUnknownInstance {

    companion object : IMarshaller<ImportantBuildEvent_Unknown> {
        override val _type: KClass<ImportantBuildEvent_Unknown> = ImportantBuildEvent_Unknown::class
        override val id: RdId get() = RdId(-8337324095266405418L)

        /**
         * Instances come only from ImportantBuildEvent.readUnknownInstance, which knows the object
         * size; reading through this marshaller always throws.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ImportantBuildEvent_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Must mirror readUnknownInstance field for field. unknownBytes go last and raw, with no
         * length prefix, because the reader derives their length from the object size. Reordering
         * or inserting a field breaks the round trip.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ImportantBuildEvent_Unknown) {
            buffer.writeNullable(value.file) { buffer.writeString(it) }
            buffer.writeNullable(value.subcategory) { buffer.writeString(it) }
            buffer.writeInt(value.lineNumber)
            buffer.writeInt(value.endLineNumber)
            buffer.writeInt(value.columnNumber)
            buffer.writeInt(value.endColumnNumber)
            buffer.writeNullable(value.code) { buffer.writeString(it) }
            ProjectId.write(ctx, buffer, value.projectId)
            buffer.writeNullable(value.targetFramework) { buffer.writeString(it) }
            buffer.writeString(value.message)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ImportantBuildEvent_Unknown (")
        printer.indent {
            print("file = "); file.print(printer); println()
            print("subcategory = "); subcategory.print(printer); println()
            print("lineNumber = "); lineNumber.print(printer); println()
            print("endLineNumber = "); endLineNumber.print(printer); println()
            print("columnNumber = "); columnNumber.print(printer); println()
            print("endColumnNumber = "); endColumnNumber.print(printer); println()
            print("code = "); code.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
            print("targetFramework = "); targetFramework.print(printer); println()
            print("message = "); message.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Every field takes part, including unknownId, and unknownBytes compared by content rather
     * than by array identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as ImportantBuildEvent_Unknown

        if (file != other.file) return false
        if (subcategory != other.subcategory) return false
        if (lineNumber != other.lineNumber) return false
        if (endLineNumber != other.endLineNumber) return false
        if (columnNumber != other.columnNumber) return false
        if (endColumnNumber != other.endColumnNumber) return false
        if (code != other.code) return false
        if (projectId != other.projectId) return false
        if (targetFramework != other.targetFramework) return false
        if (message != other.message) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * unknownId and unknownBytes are not hashed, which still agrees with equals because equal
     * objects share every hashed field. Null strings contribute 0.
     */
    override fun hashCode(): Int {
        var __r = 0
        // Each step multiplies by 31 in Int and wraps silently on overflow, so large results are
        // expected to go negative.
        __r = __r*31 + (file?.hashCode() ?: 0)
        __r = __r*31 + (subcategory?.hashCode() ?: 0)
        __r = __r*31 + lineNumber.hashCode()
        __r = __r*31 + endLineNumber.hashCode()
        __r = __r*31 + columnNumber.hashCode()
        __r = __r*31 + endColumnNumber.hashCode()
        __r = __r*31 + (code?.hashCode() ?: 0)
        __r = __r*31 + projectId.hashCode()
        __r = __r*31 + (targetFramework?.hashCode() ?: 0)
        __r = __r*31 + message.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
