/*
 * Makes a callback that removes a record from recordList; a missing record leaves the list
 * unchanged.
 */
package view.account.record

import androidx.compose.runtime.snapshots.SnapshotStateList
import database.entity.BonusRecordView

fun removeRecordFrom(recordList: SnapshotStateList<BonusRecordView>): (BonusRecordView) -> Unit {
    return { recordList.remove(it) }
}
