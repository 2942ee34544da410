package com.intellij.spaceport.utils

import com.intellij.openapi.Disposable
import libraries.coroutines.extra.Lifetimed

/**
 * A disposable with a lifetime that ends when it is disposed.
 */
interface LifetimedDisposable : Disposable, Lifetimed
