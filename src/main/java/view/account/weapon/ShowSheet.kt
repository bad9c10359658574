/*
 * Opens the given bottom sheet, suspending until its show animation ends.
 */
package view.account.weapon

import androidx.compose.material3.SheetState

suspend fun showSheet(sheetState: SheetState) = sheetState.show()
