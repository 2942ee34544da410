package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class AlignmentModel {
    LINE_NUMBERS,
    CENTER,
    RIGHT,
    LEFT;

    companion object : IMarshaller<AlignmentModel> {
        val marshaller: UniversalMarshaller<AlignmentModel> = FrameworkMarshallers.enum<AlignmentModel>()

        override val _type: KClass<AlignmentModel> = AlignmentModel::class
        /**
         * MarshallersProvider.getMarshaller is looked up by this id. It must stay unique, because
         * a provider chain returns the first match.
         */
        override val id: RdId get() = RdId(3375241778688400065L)

        /**
         * Both directions forward to the framework's enum marshaller.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AlignmentModel = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AlignmentModel) = marshaller.write(ctx, buffer, value)
    }
}
