package one.credify.common.ui.eventbus

import one.credify.common.ui.BaseFragment
import one.credify.core.eventbus.BaseEvent

/**
 * Asks the hosting BaseActivity to show fragment: replace swaps it for the current screen instead
 * of adding it on top, addBackStack lets back return to the screen before, clearBackStack first
 * drops every screen kept for back.
 */
data class GoNextScreenEvent(
    val fragment: BaseFragment,
    val clearBackStack: Boolean = false,
    val addBackStack: Boolean = false,
    val replace: Boolean = false,
    val animation: Boolean = false
) : BaseEvent()
