package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Values cross the wire through the framework enum marshaller. The order and set of these
 * constants must stay in step with the peer's declaration.
 */
enum class FocusDegreeModel {
    UNFOCUSED,
    FOCUSED,
    SEMI_FOCUSED;

    companion object : IMarshaller<FocusDegreeModel> {
        val marshaller: UniversalMarshaller<FocusDegreeModel> = FrameworkMarshallers.enum<FocusDegreeModel>()

        override val _type: KClass<FocusDegreeModel> = FocusDegreeModel::class
        override val id: RdId get() = RdId(-2377031301750665024L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FocusDegreeModel = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FocusDegreeModel) = marshaller.write(ctx, buffer, value)
    }
}
