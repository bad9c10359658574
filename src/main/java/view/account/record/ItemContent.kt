/*
 * Builds the index-based lazy-list item lambda, which renders items at that index with a callback
 * that removes it from recordList.
 */
package view.account.record

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import database.entity.BonusRecordView
import kotlinx.coroutines.CoroutineScope
import view.account.PageViewState

fun itemContent(
    items: List<BonusRecordView>,
    state: PageViewState,
    scope: CoroutineScope,
    recordList: SnapshotStateList<BonusRecordView>
): @Composable LazyItemScope.(Int) -> Unit =
    {
        val record = items[it]
        ListItemRecord(state, scope, record, remember { removeRecordFrom(recordList) })
    }
