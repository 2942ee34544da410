package runtime.reactive

import libraries.coroutines.extra.Lifetimed

/**
 * [IVMBase]'s `derivedLoading` in [lifetimed], with the tracker handed to [handler] as its parameter;
 * the failures go to this view model.
 */
fun <T> IVMBase.derivedLoading(
    lifetimed: Lifetimed,
    handler: (XTrackableLifetimedLoading) -> T
): LifetimedLoadingProperty<T> = with(lifetimed) { derivedLoading { handler(this) } }
