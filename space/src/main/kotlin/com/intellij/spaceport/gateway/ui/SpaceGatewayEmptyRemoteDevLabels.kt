package com.intellij.spaceport.gateway.ui

import com.intellij.spaceport.gateway.SpaceportGatewayIcons
import javax.swing.JComponent
import javax.swing.JLabel

/**
 * The picture of the empty dev environment list, and its second frame (the list animates between the two).
 */
fun createEmptyRemoteDevLabel(): JComponent = JLabel(SpaceportGatewayIcons.Icons.EmptyRemoteDev)

/**
 * Each call returns a new label.
 */
fun createEmptyRemoteDevLabel2(): JComponent = JLabel(SpaceportGatewayIcons.Icons.EmptyRemoteDev2)
