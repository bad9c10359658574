/*
 * Deletes one bonus record by id in a suspended Exposed transaction on the account's database. It
 * then shows a snackbar and reports the record through onDelete. The confirm and in-progress flags
 * are always reset.
 */
package view.account.record

import androidx.compose.runtime.MutableState
import database.entity.BonusRecordView
import database.entity.BonusRecords
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.exposed.sql.SqlExpressionBuilder.eq
import org.jetbrains.exposed.sql.deleteWhere
import org.jetbrains.exposed.sql.transactions.experimental.newSuspendedTransaction
import view.account.PageViewState

suspend fun deleteBonusRecord(
    state: PageViewState,
    scope: CoroutineScope,
    onDelete: (BonusRecordView) -> Unit,
    record: BonusRecordView,
    deleteConfirm: MutableState<Boolean>,
    onDeleting: MutableState<Boolean>
) {
    try {
        val operator = state.accountState.database
        newSuspendedTransaction(null, operator.database, null) {
            // The limit of 1 caps the delete at one row matching the id.
            BonusRecords.deleteWhere(1) {
                BonusRecords.id eq record.id
            }
        }
        scope.launch {
            state.snackbarHostState.showSnackbar("奖励记录已删除", withDismissAction = true)
        }
        onDelete(record)
    } finally {
        deleteConfirm.value = false
        onDeleting.value = false
    }
}
