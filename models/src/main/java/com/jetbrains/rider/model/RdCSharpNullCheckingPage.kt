/*
 * Holds the model of a null-checking options page: a polymorphic list of patterns, reactive
 * optional properties for the selected index and whether its priority can move up or down, and
 * signals that ask for a priority change, with a reset signal passed to the base class. The
 * companion marshaller writes the id, reset, patterns, the three properties and then the two
 * signals, and read consumes them in exactly that order, so the two must change together. The init
 * blocks flag the optional properties and register every member except reset as a named bindable
 * child, while print and deepClone walk the same members.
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
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdCSharpNullCheckingPage private constructor(
  val patterns: List<RdCSharpNullCheckingPatternBase>,
  private val _selectedItemIndex: RdOptionalProperty<Int>,
  private val _canIncreasePriority: RdOptionalProperty<Boolean>,
  private val _canDecreasePriority: RdOptionalProperty<Boolean>,
  private val _increasePriority: RdSignal<Unit>,
  private val _decreasePriority: RdSignal<Unit>,
  _reset: RdSignal<Unit>
) : OptionsPageContentBase(_reset)
 {
    //companion
    
    companion object : IMarshaller<RdCSharpNullCheckingPage> {
        override val _type: KClass<RdCSharpNullCheckingPage> = RdCSharpNullCheckingPage::class
        
        /**
         * Constant type id returned on every access; the serializers use it to tag and find this
         * marshaller, so it must not change on one side only.
         */
        override val id: RdId get() = RdId(4172807548897695260)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCSharpNullCheckingPage  {
            val _id = RdId.read(buffer)
            // Reset comes right after the id because write puts it second; reading fields in any
            // other order misaligns every field that follows.
            val _reset = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // Each element is read polymorphically by its own type id, and the abstract base is
            // passed so ids with no registered type become unknown instances rather than failures.
            val patterns = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, RdCSharpNullCheckingPatternBase)}
            val _selectedItemIndex = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _canIncreasePriority = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _canDecreasePriority = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _increasePriority = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _decreasePriority = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // withId gives the rebuilt page the id read from the stream, so it binds under the
            // same identity as the sender's object.
            return RdCSharpNullCheckingPage(patterns, _selectedItemIndex, _canIncreasePriority, _canDecreasePriority, _increasePriority, _decreasePriority, _reset).withId(_id) as RdCSharpNullCheckingPage
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCSharpNullCheckingPage)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._reset)
            // Elements are written polymorphically so each carries its concrete type id, which the
            // readList call in read depends on.
            buffer.writeList(value.patterns) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v as RdCSharpNullCheckingPatternBase)}
            RdOptionalProperty.write(ctx, buffer, value._selectedItemIndex)
            RdOptionalProperty.write(ctx, buffer, value._canIncreasePriority)
            RdOptionalProperty.write(ctx, buffer, value._canDecreasePriority)
            RdSignal.write(ctx, buffer, value._increasePriority)
            RdSignal.write(ctx, buffer, value._decreasePriority)
        }
        
        
    }
    //fields
    
    val selectedItemIndex: IOptProperty<Int> get() = _selectedItemIndex
    val canIncreasePriority: IOptProperty<Boolean> get() = _canIncreasePriority
    val canDecreasePriority: IOptProperty<Boolean> get() = _canDecreasePriority
    val increasePriority: ISignal<Unit> get() = _increasePriority
    val decreasePriority: ISignal<Unit> get() = _decreasePriority
    //initializer
    init {
        // Only the three value properties are flagged; the signals and the pattern list are left
        // as they are.
        _selectedItemIndex.optimizeNested = true
        _canIncreasePriority.optimizeNested = true
        _canDecreasePriority.optimizeNested = true
    }
    
    init {
        // Each name is the key under which that child is bound; the whole pattern list is
        // registered as a single child.
        bindableChildren.add("patterns" to patterns)
        bindableChildren.add("selectedItemIndex" to _selectedItemIndex)
        bindableChildren.add("canIncreasePriority" to _canIncreasePriority)
        bindableChildren.add("canDecreasePriority" to _canDecreasePriority)
        bindableChildren.add("increasePriority" to _increasePriority)
        bindableChildren.add("decreasePriority" to _decreasePriority)
    }
    
    //secondary constructor
    constructor(
        patterns: List<RdCSharpNullCheckingPatternBase>
    ) : this(
        patterns,
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdSignal(FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCSharpNullCheckingPage (")
        printer.indent { 
            print("patterns = "); patterns.print(printer); println()
            print("selectedItemIndex = "); _selectedItemIndex.print(printer); println()
            print("canIncreasePriority = "); _canIncreasePriority.print(printer); println()
            print("canDecreasePriority = "); _canDecreasePriority.print(printer); println()
            print("increasePriority = "); _increasePriority.print(printer); println()
            print("decreasePriority = "); _decreasePriority.print(printer); println()
            // Reset is printed last even though it is serialized second; print order has no effect
            // on the wire format.
            print("reset = "); _reset.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdCSharpNullCheckingPage   {
        // Every member is cloned into a new page, but no id is attached here, unlike read, so the
        // clone has its own identity until one is assigned.
        return RdCSharpNullCheckingPage(
            patterns.deepClonePolymorphic(),
            _selectedItemIndex.deepClonePolymorphic(),
            _canIncreasePriority.deepClonePolymorphic(),
            _canDecreasePriority.deepClonePolymorphic(),
            _increasePriority.deepClonePolymorphic(),
            _decreasePriority.deepClonePolymorphic(),
            _reset.deepClonePolymorphic()
        )
    }
}
