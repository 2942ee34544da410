package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ActionCallStrategyKind {
    FrontendOnly,
    BackendWhenAvailableByHint,
    Backend,
    FrontendFirst,
    BackendWithFrontendUpdate;

    companion object : IMarshaller<ActionCallStrategyKind> {
        val marshaller: UniversalMarshaller<ActionCallStrategyKind> = FrameworkMarshallers.enum<ActionCallStrategyKind>()

        override val _type: KClass<ActionCallStrategyKind> = ActionCallStrategyKind::class
        /**
         * MarshallersProvider.getMarshaller is looked up by this id. It must stay unique, because
         * a provider chain returns the first marshaller that matches.
         */
        override val id: RdId get() = RdId(8756718392863996470L)

        /**
         * Both directions forward to the framework's enum marshaller.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionCallStrategyKind = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionCallStrategyKind) = marshaller.write(ctx, buffer, value)
    }
}
