package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

abstract class BaseStaticDelegatePresentationModel(
    val presentation: InlayPresentationModel
) : InlayPresentationModel() {

    companion object : IAbstractDeclaration<BaseStaticDelegatePresentationModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BaseStaticDelegatePresentationModel {
            val objectStartPosition = buffer.position
            // The delegate is read polymorphically and may itself be an unknown instance. The byte
            // count below starts after it.
            val presentation = ctx.serializers.readPolymorphic<InlayPresentationModel>(ctx, buffer, InlayPresentationModel)
            // Whatever follows presentation, up to size bytes from the start, is kept raw.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BaseStaticDelegatePresentationModel_Unknown(presentation, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BaseStaticDelegatePresentationModel (")
        printer.indent {
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
}
