/*
 * Adds an overload of the drawer item that fills in the shared button shape, so callers pass only
 * state, selection and callback.
 */
@file:JvmName("AccountViewPageKt")

package view.account

import androidx.compose.runtime.Composable

import view.common.StopBonusButtonDefaults

@Composable
fun AccountViewPageSelector.navigationDrawerItem(state: PageViewState, selected: AccountViewPage?, onSelect: (AccountViewPage?) -> Unit) =
    navigationDrawerItem(state, selected, StopBonusButtonDefaults.shape, onSelect)
