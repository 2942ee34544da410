package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ActionBehaviourSpecificationModel {
    FrontendOnly,
    Duplicated,
    Disabled,
    BackendOnly,
    BackendThenFrontend,
    FrontendOtherwiseBackend,
    FrontendThenBackend;

    companion object : IMarshaller<ActionBehaviourSpecificationModel> {
        val marshaller: UniversalMarshaller<ActionBehaviourSpecificationModel> = FrameworkMarshallers.enum<ActionBehaviourSpecificationModel>()

        override val _type: KClass<ActionBehaviourSpecificationModel> = ActionBehaviourSpecificationModel::class
        /**
         * MarshallersProvider.getMarshaller is looked up by this id. It must differ from every
         * other marshaller's id, because a provider chain returns the first match.
         */
        override val id: RdId get() = RdId(8367258645635196882L)

        /**
         * Both directions forward to the framework's enum marshaller.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionBehaviourSpecificationModel = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionBehaviourSpecificationModel) = marshaller.write(ctx, buffer, value)
    }
}
