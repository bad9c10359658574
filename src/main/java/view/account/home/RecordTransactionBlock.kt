/*
 * Creates and inserts a BonusRecord whose fields are set by BonusRecordFiller; Exposed's DAO needs
 * an active transaction, which saveRecord supplies via newSuspendedTransaction.
 */
package view.account.home

import androidx.compose.material3.SliderState
import androidx.compose.runtime.MutableState
import database.entity.AccountView
import database.entity.BonusRecord
import database.entity.WeaponView
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * State values are read while BonusRecord.new runs, so they reflect the form at save time.
 */
internal fun createBonusRecord(
    account: AccountView,
    duration: Duration,
    selectedStartDateTime: LocalDateTime,
    zoneId: ZoneId,
    selectedEndDateTime: LocalDateTime,
    score: SliderState,
    remarkValue: MutableState<String>,
    weapon: MutableState<WeaponView?>
): BonusRecord =
    BonusRecord.new(
        BonusRecordFiller(
            account, duration,
            selectedStartDateTime, zoneId,
            selectedEndDateTime, score,
            remarkValue, weapon
        )
    )
