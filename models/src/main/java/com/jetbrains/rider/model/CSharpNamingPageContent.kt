/*
 * Holds the reactive state of a C# naming settings page. It has three optional Boolean flags and a
 * nullable editor-config notification, on top of the rule items, schema-id signal and reset signal
 * handed to NamingPageContentBase. The companion marshaller writes the id, then the three base
 * members, then the four own members. read takes them in that same order but passes them to the
 * private constructor in a different order, so both orders have to be updated together when a
 * member is added. The init blocks run after the base constructor and register the own members by
 * name, while print and deepClone walk all seven members.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The constructor is private, so instances come only from the no-argument constructor, read or
 * deepClone, and each of these passes the four own properties first and the three base members
 * last.
 */
class CSharpNamingPageContent private constructor(
    private val _isAutoDetectionValuesEnabled: RdOptionalProperty<Boolean>,
    private val _isNamingInspectionsEnabled: RdOptionalProperty<Boolean>,
    private val _isAnyRuleWasDetected: RdOptionalProperty<Boolean>,
    private val _editorConfigNotification: RdProperty<CodeStyleEditorConfigNotification?>,
    _items: RdOptionalProperty<List<NamingRuleItem>>,
    _namingSchemaId: RdSignal<String>,
    _reset: RdSignal<Unit>
) : NamingPageContentBase(_items,_namingSchemaId,_reset)
{
    //companion
    
    companion object : IMarshaller<CSharpNamingPageContent> {
        /**
         * Constant type id for this marshaller; a new RdId with the same value is built on every
         * access.
         */
        override val id: RdId get() = RdId(6055044967224082728)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<CSharpNamingPageContent> = CSharpNamingPageContent::class as KClass<CSharpNamingPageContent>
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CSharpNamingPageContent  {
            // The stream carries no field names, so this sequence (id, items, namingSchemaId,
            // reset, then the four own members) must mirror write step for step.
            val id = RdId.read(buffer)
            val items = RdOptionalProperty.read(ctx, buffer, __NamingRuleItemListSerializer)
            val namingSchemaId = RdSignal.read(ctx, buffer, FrameworkMarshallers.String)
            // reset carries no payload, so its Unit values go through FrameworkMarshallers.Void.
            val reset = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val isAutoDetectionValuesEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val isNamingInspectionsEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val isAnyRuleWasDetected = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val editorConfigNotification = RdProperty.read(ctx, buffer, __CodeStyleEditorConfigNotificationNullableSerializer)
            // Here the values are rearranged from stream order into constructor order, with the
            // own properties first and the base members last.
            val res = CSharpNamingPageContent(isAutoDetectionValuesEnabled,isNamingInspectionsEnabled,isAnyRuleWasDetected,editorConfigNotification,items,namingSchemaId,reset)
            // Gives the new instance the id read at the start of the stream.
            res.withId(id) as CSharpNamingPageContent
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CSharpNamingPageContent)  {
            // The id goes first, matching the RdId.read that opens read.
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._items)
            RdSignal.write(ctx, buffer, value._namingSchemaId)
            RdSignal.write(ctx, buffer, value._reset)
            RdOptionalProperty.write(ctx, buffer, value._isAutoDetectionValuesEnabled)
            RdOptionalProperty.write(ctx, buffer, value._isNamingInspectionsEnabled)
            RdOptionalProperty.write(ctx, buffer, value._isAnyRuleWasDetected)
            // The notification goes last through RdProperty, which holds a value at all times,
            // possibly null, unlike the three optional Boolean properties.
            RdProperty.write(ctx, buffer, value._editorConfigNotification)
        }
        
        
        /**
         * The companion keeps these serializers, and both read and the no-argument constructor
         * reuse them; the nullable wrapper lets the notification be null, and the list wrapper
         * carries a whole List<NamingRuleItem>.
         */
        private val __CodeStyleEditorConfigNotificationNullableSerializer = CodeStyleEditorConfigNotification.nullable()
        private val __NamingRuleItemListSerializer = NamingRuleItem.list()
    }
    //fields
    val isAutoDetectionValuesEnabled: IOptProperty<Boolean> get() = _isAutoDetectionValuesEnabled
    val isNamingInspectionsEnabled: IOptProperty<Boolean> get() = _isNamingInspectionsEnabled
    val isAnyRuleWasDetected: IOptProperty<Boolean> get() = _isAnyRuleWasDetected
    val editorConfigNotification: IProperty<CodeStyleEditorConfigNotification?> get() = _editorConfigNotification
    //initializer
    init {
        // optimizeNested is turned on only for the three Boolean properties; this block leaves the
        // notification property and the base members unchanged.
        _isAutoDetectionValuesEnabled.optimizeNested = true
        _isNamingInspectionsEnabled.optimizeNested = true
        _isAnyRuleWasDetected.optimizeNested = true
    }
    
    init {
        // Only the four own members are registered, each under its public property name; this
        // block does not add items, namingSchemaId or reset.
        bindableChildren.add("isAutoDetectionValuesEnabled" to _isAutoDetectionValuesEnabled)
        bindableChildren.add("isNamingInspectionsEnabled" to _isNamingInspectionsEnabled)
        bindableChildren.add("isAnyRuleWasDetected" to _isAnyRuleWasDetected)
        bindableChildren.add("editorConfigNotification" to _editorConfigNotification)
    }
    //secondary constructor
    constructor(
    ) : this(
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<CodeStyleEditorConfigNotification?>(null, __CodeStyleEditorConfigNotificationNullableSerializer),
        RdOptionalProperty<List<NamingRuleItem>>(__NamingRuleItemListSerializer),
        RdSignal<String>(FrameworkMarshallers.String),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The own members are printed before the inherited ones, one per line inside an indented
        // block, and the closing parenthesis gets no trailing newline.
        printer.println("CSharpNamingPageContent (")
        printer.indent {
            print("isAutoDetectionValuesEnabled = "); _isAutoDetectionValuesEnabled.print(printer); println()
            print("isNamingInspectionsEnabled = "); _isNamingInspectionsEnabled.print(printer); println()
            print("isAnyRuleWasDetected = "); _isAnyRuleWasDetected.print(printer); println()
            print("editorConfigNotification = "); _editorConfigNotification.print(printer); println()
            print("items = "); _items.print(printer); println()
            print("namingSchemaId = "); _namingSchemaId.print(printer); println()
            print("reset = "); _reset.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CSharpNamingPageContent   {
        // Every member is cloned with deepClonePolymorphic and passed in constructor order, so the
        // copy has the same seven members as the source.
        return CSharpNamingPageContent(
            _isAutoDetectionValuesEnabled.deepClonePolymorphic(),
            _isNamingInspectionsEnabled.deepClonePolymorphic(),
            _isAnyRuleWasDetected.deepClonePolymorphic(),
            _editorConfigNotification.deepClonePolymorphic(),
            _items.deepClonePolymorphic(),
            _namingSchemaId.deepClonePolymorphic(),
            _reset.deepClonePolymorphic()
        )
    }
}
