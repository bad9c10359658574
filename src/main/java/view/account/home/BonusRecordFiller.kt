/*
 * Fills a new BonusRecord from the account home form inputs; passed as the initializer to
 * BonusRecord.new, invoke runs inside the caller's open transaction.
 */
package view.account.home

import androidx.compose.material3.SliderState
import androidx.compose.runtime.MutableState
import database.entity.Account
import database.entity.AccountView
import database.entity.BonusRecord
import database.entity.Weapon
import database.entity.WeaponView
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId
import org.jetbrains.exposed.sql.SizedCollection

class BonusRecordFiller(
    private val account: AccountView,
    private val duration: Duration,
    private val selectedStartDateTime: LocalDateTime,
    private val zoneId: ZoneId,
    private val selectedEndDateTime: LocalDateTime,
    private val score: SliderState,
    private val remarkValue: MutableState<String>,
    private val weapon: MutableState<WeaponView?>
) : (BonusRecord) -> Unit {
    override fun invoke(record: BonusRecord) {
        // Reloads the account entity by id; a missing row throws here, which aborts the record
        // creation.
        record.account = Account.findById(account.id)!!
        record.duration = duration
        record.startTime = selectedStartDateTime.atZone(zoneId).toInstant()
        record.endTime = selectedEndDateTime.atZone(zoneId).toInstant()
        // Float to UInt truncates toward zero and clamps negatives to 0, so a slider at 7.9 stores
        // 7.
        record.score = score.value.toUInt()
        record.remark = remarkValue.value
        weapon.value?.let { w -> Weapon.findById(w.id)?.let { record.weapons = SizedCollection(listOf(it)) } }
    }
}
