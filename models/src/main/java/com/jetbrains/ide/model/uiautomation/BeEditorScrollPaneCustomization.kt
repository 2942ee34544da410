/*
 * Holds one reactive, nullable BeControl property and makes it available to callers as an
 * IProperty. The companion marshaller writes the id and then that property, and read takes them
 * back in the same order before restoring the id with withId. The public no-argument constructor
 * starts the property at null, and deepClone copies it through deepClonePolymorphic.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Customization for editors scroll pane.
 */
class BeEditorScrollPaneCustomization private constructor(
    private val _verticalLeadingComponent: RdProperty<BeControl?>
) : RdBindableBase() {
    
    companion object : IMarshaller<BeEditorScrollPaneCustomization> {
        override val _type: KClass<BeEditorScrollPaneCustomization> = BeEditorScrollPaneCustomization::class
        override val id: RdId = RdId(5754495506292038075)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeEditorScrollPaneCustomization  {
            val _id = RdId.read(buffer)
            // Uses the nullable polymorphic serializer, so the value read back can be null or any
            // registered BeControl subtype.
            val verticalLeadingComponent = RdProperty.read(ctx, buffer, __BeControlNullableSerializer)
            return BeEditorScrollPaneCustomization(verticalLeadingComponent).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeEditorScrollPaneCustomization)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._verticalLeadingComponent)
        }
        
        
        /**
         * AbstractPolymorphic writes the concrete type id together with each control, and
         * nullable() adds a presence marker so that null can be stored.
         */
        private val __BeControlNullableSerializer = AbstractPolymorphic(BeControl).nullable()
    }
    /**
     * Exposed as IProperty so callers can read, set and observe the value without handling the
     * Rd-specific property type.
     */
    val verticalLeadingComponent : IProperty<BeControl?> get() = _verticalLeadingComponent
    init {
        // Registered as a bindable child so that binding this object also binds the property and
        // its value takes part in sync.
        bindableChildren.add("verticalLeadingComponent" to _verticalLeadingComponent)
    }
    constructor(
    ) : this(
    RdProperty<BeControl?>(null, __BeControlNullableSerializer)
    )
    override fun print(printer: PrettyPrinter)   {
        printer.println("BeEditorScrollPaneCustomization (")
        printer.indent {
            print("verticalLeadingComponent = "); _verticalLeadingComponent.print(printer); println()
        }
        printer.print(")")
    }
    override fun deepClone(): BeEditorScrollPaneCustomization   {
        return BeEditorScrollPaneCustomization(
            _verticalLeadingComponent.deepClonePolymorphic()
        )
    }
}
