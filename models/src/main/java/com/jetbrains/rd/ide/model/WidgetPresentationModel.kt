/*
 * Defines an abstract bindable widget model with a nullable shortcut text, a nullable tooltip text
 * and a click signal carrying mouse events. All three are handed in by subclasses through the
 * constructor. The init blocks register them as bindable children, so binding this model also
 * binds them. The companion reads a subtype this side does not recognise, in the order id,
 * shortcut text, tooltip text, click. It wraps what it read, plus the leftover bytes, in
 * WidgetPresentationModel_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
abstract class WidgetPresentationModel(
    protected val _shortcutText: RdProperty<String?>,
    protected val _tooltipText: RdProperty<String?>,
    protected val _click: RdSignal<MouseEventModel>
) : RdBindableBase() {
    //companion
    
    companion object : IAbstractDeclaration<WidgetPresentationModel> {
        /**
         * Here size is the encoded length of the whole object, counted from where reading starts,
         * and it is needed to locate the end of the unrecognised fields.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): WidgetPresentationModel  {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val shortcutText = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val tooltipText = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val click = RdSignal.read(ctx, buffer, AbstractPolymorphic(MouseEventModel))
            // the rest of the object is kept as raw bytes
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // The id read first is attached to the result, so the rebuilt object keeps the
            // identity it was sent with.
            return WidgetPresentationModel_Unknown(shortcutText, tooltipText, click, unknownId, unknownBytes).withId(_id)
        }
        
        /**
         * This one nullable-string serializer is used for both text properties.
         */
        private val __StringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
    }
    //fields
    val shortcutText: IProperty<String?> get() = _shortcutText
    /**
     * Callers see only the reactive interfaces; subclasses keep access to the concrete RdProperty
     * and RdSignal fields.
     */
    val tooltipText: IProperty<String?> get() = _tooltipText
    val click: ISignal<MouseEventModel> get() = _click
    //initializer
    init {
        // Only the two string properties get this flag; the click signal is left unchanged.
        _shortcutText.optimizeNested = true
    }
    
    init {
        _tooltipText.optimizeNested = true
    }
    
    init {
        // These names label the children under this model when it is bound.
        bindableChildren.add("shortcutText" to _shortcutText)
        bindableChildren.add("tooltipText" to _tooltipText)
        bindableChildren.add("click" to _click)
    }
}
