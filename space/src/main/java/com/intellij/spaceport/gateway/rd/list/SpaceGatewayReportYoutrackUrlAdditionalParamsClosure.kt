/*
 * Turns a value into a query fragment; "x" becomes "&c=x".
 */
package com.intellij.spaceport.gateway.rd.list

internal object SpaceGatewayReportYoutrackUrlAdditionalParamsClosure : (String) -> CharSequence {
  override fun invoke(it: String): CharSequence = "&c=$it"
}
