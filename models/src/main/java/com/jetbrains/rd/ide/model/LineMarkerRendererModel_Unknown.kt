/*
 * Holds a LineMarkerRendererModel whose subtype was not recognised, keeping its rendererId, type
 * id and raw payload so it can be written back out. Its marshaller only writes, while reading is
 * done by LineMarkerRendererModel.readUnknownInstance. Equality, hashing and printing go by
 * rendererId alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS", "PackageDirectoryMismatch", "UnusedImport", "unused", "LocalVariableName", "CanBeVal", "PropertyName", "EXPECTED_DECLARATION_WITH_BODY", "UNCHECKED_CAST", "ANONYMOUS_MISSING_PARAMETER_TYPE", "MISPLACED_TYPE_PARAMETER_CONSTRAINTS")


class LineMarkerRendererModel_Unknown(
    rendererId: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : LineMarkerRendererModel(rendererId), IUnknownInstance {
    companion object : IMarshaller<LineMarkerRendererModel_Unknown> {
        override val _type: KClass<LineMarkerRendererModel_Unknown> = LineMarkerRendererModel_Unknown::class
        override val id: RdId get() = RdId(1924400218780289488)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LineMarkerRendererModel_Unknown {
            // Instances are built by readUnknownInstance in the base companion, which has the
            // payload size this method lacks.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LineMarkerRendererModel_Unknown) {
            // Writes in the same order readUnknownInstance reads, interned rendererId first and
            // raw bytes after, so the bytes land where a reader expects the subtype's fields.
            ctx.writeInterned(buffer, value.rendererId, "Protocol") { _, _, key ->
                buffer.writeString(key)
            }
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        
        // Comparing runtime classes rather than using is keeps instances of other classes from
        // equalling this one.
        if (other?.javaClass != javaClass) return false
        
        other as LineMarkerRendererModel_Unknown
        
        if (rendererId != other.rendererId) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var __r = 0
        // The hash starts at 0 and folds in rendererId with the factor 31, in step with equals,
        // which also compares only rendererId.
        __r = __r*31 + rendererId.hashCode()
        return __r
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("LineMarkerRendererModel_Unknown (")
        printer.indent {
            print("rendererId = "); rendererId.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String {
        // A single-line printer makes toString give the print output on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
