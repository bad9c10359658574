/*
 * Groups the window state, a coroutine scope and the database operator into one holder.
 */
package view

import androidx.compose.ui.window.WindowState

import database.DatabaseOperator

import kotlinx.coroutines.CoroutineScope

class AppState(val winState: WindowState, val scope: CoroutineScope, val databaseOperator: DatabaseOperator)
