/*
 * Queries the account's bonus records newest first, eagerly loads each record's account, and
 * appends their views to recordList without clearing it.
 */
package view.account.record

import androidx.compose.runtime.snapshots.SnapshotStateList
import database.entity.AccountView
import database.entity.BonusRecord
import database.entity.BonusRecordView
import database.entity.BonusRecords
import database.entity.toView
import org.jetbrains.exposed.dao.with
import org.jetbrains.exposed.sql.SortOrder

suspend fun loadBonusRecords(
    account: AccountView,
    recordList: SnapshotStateList<BonusRecordView>
) {
    // This needs an open transaction from the caller, because the query and eager load run against
    // the database.
    val records = BonusRecord.find(accountFilter(account))
        .orderBy(BonusRecords.createTime to SortOrder.DESC)
        .with(BonusRecord::account)
        .notForUpdate()
    recordList.addAll(
        records.map {
            it.toView()
        }
    )
}
