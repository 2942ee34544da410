/*
 * Holds the C++-specific part of a naming settings page as synchronized reactive values. It adds
 * three optional properties, a header guard style pattern string and two UE4 flags, to the rule
 * items, schema id signal and reset signal inherited from NamingPageContentBase. The companion
 * marshaller writes the object's RdId followed by every child, with the inherited members first.
 * read rebuilds the children in that same stream order and reattaches the id. The public
 * constructor creates empty children, and the init blocks set optimizeNested and register only the
 * three properties declared here.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class CppNamingPageContent private constructor(
    private val _headerGuardStylePattern: RdOptionalProperty<String>,
    private val _isUE4Solution: RdOptionalProperty<Boolean>,
    private val _usesUE4CodingStandardNaming: RdOptionalProperty<Boolean>,
    _items: RdOptionalProperty<List<NamingRuleItem>>,
    _namingSchemaId: RdSignal<String>,
    _reset: RdSignal<Unit>
) : NamingPageContentBase(
    _items,
    _namingSchemaId,
    _reset
)
{
    //companion
    
    companion object : IMarshaller<CppNamingPageContent> {
        override val _type: KClass<CppNamingPageContent> = CppNamingPageContent::class
        override val id: RdId get() = RdId(-6990770970069900654L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CppNamingPageContent  {
            // The id is read first because write on 194 puts it at the head of the stream. withId
            // on 190 restores it, so the rebuilt object keeps the sender's identity.
            val _id = RdId.read(buffer)
            // Inherited members come before the new properties in the stream, even though the
            // constructor takes them last. Keep this order in step with write.
            val items = RdOptionalProperty.read(ctx, buffer, __NamingRuleItemListSerializer)
            val namingSchemaId = RdSignal.read(ctx, buffer, FrameworkMarshallers.String)
            val reset = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val headerGuardStylePattern = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val isUE4Solution = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val usesUE4CodingStandardNaming = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // The arguments are reordered from stream order into constructor order. The cast,
            // allowed by the suppression on 181, narrows withId's result back to this type.
            return CppNamingPageContent(headerGuardStylePattern, isUE4Solution, usesUE4CodingStandardNaming, items, namingSchemaId, reset).withId(_id) as CppNamingPageContent
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CppNamingPageContent)  {
            // Mirrors read field for field. Adding, removing or reordering a child here without
            // the same change in read makes the peer decode the wrong values.
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._items)
            RdSignal.write(ctx, buffer, value._namingSchemaId)
            RdSignal.write(ctx, buffer, value._reset)
            RdOptionalProperty.write(ctx, buffer, value._headerGuardStylePattern)
            RdOptionalProperty.write(ctx, buffer, value._isUE4Solution)
            RdOptionalProperty.write(ctx, buffer, value._usesUE4CodingStandardNaming)
        }
        
        /**
         * Created once and shared by read and the secondary constructor, so both use the same list
         * serializer for NamingRuleItem.
         */
        private val __NamingRuleItemListSerializer = NamingRuleItem.list()
        
    }
    //fields
    
    val headerGuardStylePattern: IOptProperty<String> get() = _headerGuardStylePattern
    val isUE4Solution: IOptProperty<Boolean> get() = _isUE4Solution
    val usesUE4CodingStandardNaming: IOptProperty<Boolean> get() = _usesUE4CodingStandardNaming
    //initializer
    init {
        // Set in the constructor, so it is in place before any binding, and only on the three
        // properties declared in this class.
        _headerGuardStylePattern.optimizeNested = true
        _isUE4Solution.optimizeNested = true
        _usesUE4CodingStandardNaming.optimizeNested = true
    }
    
    init {
        // These string keys name the children when binding and must match the peer. Only the new
        // properties are added here; the inherited ones are not listed.
        bindableChildren.add("headerGuardStylePattern" to _headerGuardStylePattern)
        bindableChildren.add("isUE4Solution" to _isUE4Solution)
        bindableChildren.add("usesUE4CodingStandardNaming" to _usesUE4CodingStandardNaming)
    }
    
    //secondary constructor
    constructor() : this(
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<List<NamingRuleItem>>(__NamingRuleItemListSerializer),
        RdSignal<String>(FrameworkMarshallers.String),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CppNamingPageContent (")
        printer.indent {
            // Print order puts the new properties first, unlike the wire order. This only affects
            // diagnostic output.
            print("headerGuardStylePattern = "); _headerGuardStylePattern.print(printer); println()
            print("isUE4Solution = "); _isUE4Solution.print(printer); println()
            print("usesUE4CodingStandardNaming = "); _usesUE4CodingStandardNaming.print(printer); println()
            print("items = "); _items.print(printer); println()
            print("namingSchemaId = "); _namingSchemaId.print(printer); println()
            print("reset = "); _reset.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CppNamingPageContent   {
        // The clones go in constructor order with no withId call. So unlike read, the copy does
        // not take over the source object's id.
        return CppNamingPageContent(
            _headerGuardStylePattern.deepClonePolymorphic(),
            _isUE4Solution.deepClonePolymorphic(),
            _usesUE4CodingStandardNaming.deepClonePolymorphic(),
            _items.deepClonePolymorphic(),
            _namingSchemaId.deepClonePolymorphic(),
            _reset.deepClonePolymorphic()
        )
    }
}
