package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.array
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A backend editor shown as its backend-driven content control.
 */
class DefaultFileEditorModel private constructor(
    content: BeControl,
    provider: FileEditorProviderModel,
    _name: RdOptionalProperty<String>,
    _topBottomComponentsUpdates: RdOptionalProperty<Array<TopBottomComponentUpdate>>
) : BeFileEditorModel(content, provider, _name, _topBottomComponentsUpdates) {

    /**
     * The order is fixed on both sides: entity id, content, provider, name, then top/bottom
     * updates.
     */
    companion object : IMarshaller<DefaultFileEditorModel> {
        override val _type: KClass<DefaultFileEditorModel> = DefaultFileEditorModel::class
        override val id: RdId get() = RdId(-5216354785463372081L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DefaultFileEditorModel {
            val _id = RdId.read(buffer)
            // content is read polymorphically, so the concrete BeControl subtype survives the
            // round trip.
            val content = ctx.serializers.readPolymorphic(ctx, buffer, BeControl)
            val provider = FileEditorProviderModel.read(ctx, buffer)
            val _name = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _topBottomComponentsUpdates = RdOptionalProperty.read(ctx, buffer, TopBottomComponentUpdate.array())
            return DefaultFileEditorModel(content, provider, _name, _topBottomComponentsUpdates).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DefaultFileEditorModel) {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            FileEditorProviderModel.write(ctx, buffer, value.provider)
            RdOptionalProperty.write(ctx, buffer, value._name)
            RdOptionalProperty.write(ctx, buffer, value._topBottomComponentsUpdates)
        }
    }

    /**
     * name and topBottomComponentsUpdates start as optional properties with no value.
     */
    constructor(content: BeControl, provider: FileEditorProviderModel) : this(
        content,
        provider,
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdOptionalProperty<Array<TopBottomComponentUpdate>>(TopBottomComponentUpdate.array())
    )

    override fun print(printer: PrettyPrinter) {
        printer.println("DefaultFileEditorModel (")
        printer.indent {
            print("content = "); content.print(printer); println()
            print("provider = "); provider.print(printer); println()
            print("name = "); _name.print(printer); println()
            print("topBottomComponentsUpdates = "); _topBottomComponentsUpdates.print(printer); println()
        }
        printer.print(")")
    }

    override fun deepClone(): DefaultFileEditorModel {
        // content and both properties are cloned polymorphically. provider is passed as is.
        return DefaultFileEditorModel(
            content.deepClonePolymorphic(),
            provider,
            _name.deepClonePolymorphic(),
            _topBottomComponentsUpdates.deepClonePolymorphic()
        )
    }
}
