/*
 * Describes the outcome of building a hot-reload delta as a result kind, an optional list of
 * diagnostics and an optional build id. The companion marshaller writes the enum first and then
 * each nullable field through writeNullable. read consumes the fields in exactly that order, so
 * any change to one side must be mirrored on the other. Equality and hashing cover all three
 * fields, and a null field hashes as zero.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Tagged result of a build-delta request.
 */
data class BackendHotReloadBuildDeltaResult (
    val kind: HotReloadBuildDeltaResultKind,
    val diagnostics: List<BackendHotReloadDiagnostic>?,
    val buildId: Int?
) : IPrintable {

    companion object : IMarshaller<BackendHotReloadBuildDeltaResult> {
        override val _type: KClass<BackendHotReloadBuildDeltaResult> = BackendHotReloadBuildDeltaResult::class
        override val id: RdId get() = RdId(8616090208071049996)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendHotReloadBuildDeltaResult {
            val kind = buffer.readEnum<HotReloadBuildDeltaResultKind>()
            // The list is length-prefixed, and a negative length aborts with NullPointerException
            // before any allocation. A size of 0 runs no loop iterations and yields an empty list,
            // not null, because absence is carried separately by readNullable.
            val diagnostics = buffer.readNullable { val size = buffer.readInt(); if (size < 0) throw NullPointerException("Length of array is negative: $size"); val array = ArrayList<BackendHotReloadDiagnostic>(size); for (i in 1..size) { array.add(BackendHotReloadDiagnostic.read(ctx, buffer)) }; array }
            val buildId = buffer.readNullable { buffer.readInt() }
            return BackendHotReloadBuildDeltaResult(kind, diagnostics, buildId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendHotReloadBuildDeltaResult) {
            buffer.writeEnum(value.kind)
            // The size is written before the elements so read can preallocate the list, and each
            // element goes through BackendHotReloadDiagnostic's own marshaller to match the
            // per-element read.
            buffer.writeNullable(value.diagnostics) { buffer.writeInt(it.size); for (array_iterator in it) { BackendHotReloadDiagnostic.write(ctx, buffer, array_iterator) } }
            buffer.writeNullable(value.buildId) { buffer.writeInt(it) }
        }


    }
    //equals trivial
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as BackendHotReloadBuildDeltaResult

        if (kind != other.kind) return false
        // List inequality here compares elements in order, so two results with equal diagnostics
        // in a different order are not equal.
        if (diagnostics != other.diagnostics) return false
        if (buildId != other.buildId) return false

        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + kind.hashCode()
        // A null field contributes 0; for example, kind hash 4, null diagnostics and buildId 5
        // give ((4*31+0)*31+5) = 3849.
        __r = __r*31 + if (diagnostics != null) diagnostics.hashCode() else 0
        __r = __r*31 + if (buildId != null) buildId.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BackendHotReloadBuildDeltaResult (")
        printer.indent {
            print("kind = "); kind.print(printer); println()
            // Each field, including a null one, gets its own line inside the indented block.
            print("diagnostics = "); diagnostics.print(printer); println()
            print("buildId = "); buildId.print(printer); println()
        }
        printer.print(")")
    }
}
