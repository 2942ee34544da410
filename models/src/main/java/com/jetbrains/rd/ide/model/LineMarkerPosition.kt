/*
 * Lists the three places a line marker can sit, LEFT, RIGHT or CUSTOM, and lets the companion act
 * as the protocol marshaller for the type, handing every read and write to a shared enum
 * marshaller from FrameworkMarshallers.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class LineMarkerPosition {
    LEFT, 
    RIGHT, 
    CUSTOM;
    companion object : IMarshaller<LineMarkerPosition> {
        val marshaller = FrameworkMarshallers.enum<LineMarkerPosition>()
        override val _type: KClass<LineMarkerPosition> = LineMarkerPosition::class
        /**
         * The id is a fixed constant, built anew on each access.
         */
        override val id: RdId get() = RdId(-3655604129246726646)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LineMarkerPosition = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LineMarkerPosition) = marshaller.write(ctx, buffer, value)
    }
}
