package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Protocol enum whose companion acts as its marshaller. Both directions go to the shared framework
 * enum marshaller below.
 */
enum class OSTypeModel {
    ;

    companion object : IMarshaller<OSTypeModel> {
        val marshaller: UniversalMarshaller<OSTypeModel> = FrameworkMarshallers.enum<OSTypeModel>()

        override val _type: KClass<OSTypeModel> = OSTypeModel::class
        override val id: RdId get() = RdId(-7037184131324879361L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OSTypeModel = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OSTypeModel) = marshaller.write(ctx, buffer, value)
    }
}
