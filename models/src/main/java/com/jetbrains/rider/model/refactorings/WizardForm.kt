/*
 * Models a wizard dialog as one bindable object: four no-payload signals carry the continue, back,
 * closed and activated events, while properties hold an optional cancelable task, the current page
 * and an optional back-available flag. The companion marshaller writes the object id and then the
 * seven members in a fixed order, and `read` consumes them in that same order, so the two must
 * change together. Every construction path goes through the private constructor, so both `init`
 * blocks run for a new form, a deserialized one and a clone alike. Each member is registered as a
 * named bindable child, so binding the form also binds its signals and properties.
 */
package com.jetbrains.rider.model.refactorings

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rider.model.RdCancelableProgress
import kotlin.reflect.KClass

class WizardForm private constructor(
    private val _continueClicked: RdSignal<Unit>,
    private val _backClicked: RdSignal<Unit>,
    private val _formClosed: RdSignal<Unit>,
    private val _activated: RdSignal<Unit>,
    private val _executeTask: RdProperty<RdCancelableProgress?>,
    private val _page: RdProperty<AbstractPage?>,
    private val _hasBack: RdOptionalProperty<Boolean>
) : RdBindableBase() {
    //primary constructor
    init {
        // This runs in the primary constructor, so the setting applies whether the form came from
        // the no-arg constructor, from `read` or from `deepClone`.
        _hasBack.optimizeNested = true
    }
    
    //secondary constructor
    constructor() : this(
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdProperty<RdCancelableProgress?>(null, __RdCancelableProgressNullableSerializer),
        RdProperty<AbstractPage?>(null, __AbstractPageNullableSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    
    //companion
    companion object : IMarshaller<WizardForm> {
        override val _type: KClass<WizardForm> = WizardForm::class
        // A fixed identifier for this type, built fresh on each access; the number itself must
        // stay the same, not be reinterpreted.
        override val id: RdId get() = RdId(17966184124594498)
        
        // Created once and shared: the no-arg constructor and `read` both use it, so fresh and
        // deserialized `executeTask` properties encode values the same way.
        private val __RdCancelableProgressNullableSerializer = RdCancelableProgress.nullable()
        // `page` is declared as the abstract `AbstractPage`, so its values go through
        // `AbstractPolymorphic` rather than one concrete marshaller, and `nullable()` allows the
        // property to be empty.
        private val __AbstractPageNullableSerializer = AbstractPolymorphic(AbstractPage).nullable()
        
        // The suppression covers the cast of the `withId` result back to `WizardForm`.
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WizardForm  {
            // The id comes first, matching `write`; the seven reads below must follow the order of
            // `write`'s calls, or each member would decode another's bytes.
            val id = RdId.read(buffer)
            val continueClicked = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val backClicked = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val formClosed = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val activated = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val executeTask = RdProperty.read(ctx, buffer, __RdCancelableProgressNullableSerializer)
            val page = RdProperty.read(ctx, buffer, __AbstractPageNullableSerializer)
            val hasBack = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // `withId` attaches the id read from the buffer to the new instance; its result has
            // the base type, hence the cast.
            return WizardForm(continueClicked, backClicked, formClosed, activated, executeTask, page, hasBack).withId(id) as WizardForm
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WizardForm)  {
            // The id is written before any member so that `read` can take it first.
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._continueClicked)
            RdSignal.write(ctx, buffer, value._backClicked)
            RdSignal.write(ctx, buffer, value._formClosed)
            RdSignal.write(ctx, buffer, value._activated)
            RdProperty.write(ctx, buffer, value._executeTask)
            RdProperty.write(ctx, buffer, value._page)
            RdOptionalProperty.write(ctx, buffer, value._hasBack)
        }
        
        
    }
    //fields
    val continueClicked: ISignal<Unit> get() = _continueClicked
    val backClicked: ISignal<Unit> get() = _backClicked
    val formClosed: ISignal<Unit> get() = _formClosed
    val activated: ISignal<Unit> get() = _activated
    val executeTask: IProperty<RdCancelableProgress?> get() = _executeTask
    val page: IProperty<AbstractPage?> get() = _page
    /**
     * Unlike `page` and `executeTask`, which start as null, this optional property can hold no
     * value at all until one is set.
     */
    val hasBack: IOptProperty<Boolean> get() = _hasBack
    //initializer
    init {
        // The names are the keys the children are registered under; these registrations are what
        // make binding the form reach each signal and property.
        bindableChildren.add("continueClicked" to _continueClicked)
        bindableChildren.add("backClicked" to _backClicked)
        bindableChildren.add("formClosed" to _formClosed)
        bindableChildren.add("activated" to _activated)
        bindableChildren.add("executeTask" to _executeTask)
        bindableChildren.add("page" to _page)
        bindableChildren.add("hasBack" to _hasBack)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints each member on its own indented line between an opening "WizardForm (" and a
        // closing ")".
        printer.println("WizardForm (")
        printer.indent {
            print("continueClicked = "); _continueClicked.print(printer); println()
            print("backClicked = "); _backClicked.print(printer); println()
            print("formClosed = "); _formClosed.print(printer); println()
            print("activated = "); _activated.print(printer); println()
            print("executeTask = "); _executeTask.print(printer); println()
            print("page = "); _page.print(printer); println()
            print("hasBack = "); _hasBack.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): WizardForm   {
        // Each member is cloned and handed to the private constructor, so the `init` blocks run
        // again on the copy; no `withId` is applied here, so the clone does not get the original's
        // id.
        return WizardForm(
            _continueClicked.deepClonePolymorphic(),
            _backClicked.deepClonePolymorphic(),
            _formClosed.deepClonePolymorphic(),
            _activated.deepClonePolymorphic(),
            _executeTask.deepClonePolymorphic(),
            _page.deepClonePolymorphic(),
            _hasBack.deepClonePolymorphic()
        )
    }
}
