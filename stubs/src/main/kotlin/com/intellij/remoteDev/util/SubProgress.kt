// Stand-in for the remote-development platform's sub-progress: a part of a progress indicator that
// fills its parent's fraction up to a share of the whole, with the parent's text and cancellation.
@file:JvmName("SubProgress")
package com.intellij.remoteDev.util

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressIndicatorBase

private class SubProgressIndicator(private val parent: ProgressIndicator, private val share: Double) : ProgressIndicatorBase() {
  private val start = parent.fraction

  override fun setFraction(fraction: Double) {
    super.setFraction(fraction)
    parent.fraction = start + share * fraction.coerceIn(0.0, 1.0)
  }

  override fun setText(text: String?) = parent.setText(text)
  override fun getText(): String? = parent.text
  override fun setText2(text: String?) = parent.setText2(text)
  override fun getText2(): String? = parent.text2
  override fun isCanceled(): Boolean = parent.isCanceled || super.isCanceled()
  override fun cancel() = parent.cancel()
}

fun ProgressIndicator.createSubProgress(fraction: Double): ProgressIndicator = SubProgressIndicator(this, fraction)

@JvmName("createSubProgressOf")
fun createSubProgress(progress: ProgressIndicator, fraction: Double): ProgressIndicator = progress.createSubProgress(fraction)
