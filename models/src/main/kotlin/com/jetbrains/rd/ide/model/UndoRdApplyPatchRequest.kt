package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class UndoRdApplyPatchRequest (
    val patch : RdPatch
) : RdRequest() {
    companion object : IMarshaller<UndoRdApplyPatchRequest> {
        override val _type: KClass<UndoRdApplyPatchRequest> = UndoRdApplyPatchRequest::class
        override val id: RdId = RdId(5999945155122206348)

        /**
         * The patch is the only payload, so read and write both hand off to RdPatch.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): UndoRdApplyPatchRequest = UndoRdApplyPatchRequest(RdPatch.read(ctx, buffer))

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: UndoRdApplyPatchRequest) {
            RdPatch.write(ctx, buffer, value.patch)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        // Two requests are equal when their patches are equal. This matches hashCode, which hashes
        // only the patch.
        return patch == (other as UndoRdApplyPatchRequest).patch
    }

    override fun hashCode(): Int = patch.hashCode()

    /**
     * Nested output goes through the indent block, so the patch's own lines get indented too.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("UndoRdApplyPatchRequest (")
        printer.indent {
            print("patch = "); patch.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
