/*
 * Declares six dock constants and makes them sendable over the rd protocol, with the companion
 * object serving as their marshaller by passing reads and writes to a framework enum marshaller
 * and exposing a fixed RdId for the type.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class BeDock {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT,
    DEFAULT_IDE_POSITION,
    /**
     * Constants travel by ordinal, so reordering or inserting them changes what a peer decodes.
     */
    PARENT_DEPENDENT;

    companion object : IMarshaller<BeDock> {
        // Writes the ordinal; reading rejects ordinals outside the declared constants
        val marshaller: UniversalMarshaller<BeDock> = FrameworkMarshallers.enum<BeDock>()

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeDock {
            return marshaller.read(ctx, buffer)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeDock) {
            marshaller.write(ctx, buffer, value)
        }

        override val _type: KClass<BeDock> = BeDock::class
        /**
         * A getter, so each access builds a new RdId from the same constant.
         */
        override val id: RdId get() = RdId(18847505161L)
    }
}
