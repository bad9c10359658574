/*
 * Saves one bonus record in a suspended database transaction, then reports success, clears the
 * form and releases the recording flag.
 */
package view.account.home

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.SliderState
import androidx.compose.runtime.MutableState
import database.entity.WeaponView
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.exposed.sql.transactions.experimental.newSuspendedTransaction
import view.account.PageViewState

internal suspend fun saveRecord(
    state: PageViewState,
    scope: CoroutineScope,
    duration: Duration,
    selectedStartDateTime: LocalDateTime,
    zoneId: ZoneId,
    selectedEndDateTime: LocalDateTime,
    score: SliderState,
    remarkValue: MutableState<String>,
    weapon: MutableState<WeaponView?>,
    startDatePickerState: DatePickerState,
    endDatePickerState: DatePickerState,
    startTimePickerValue: MutableState<LocalTime?>,
    endTimePickerValue: MutableState<LocalTime?>,
    recording: MutableState<Boolean>
) {
    try {
        val account = state.accountState.account
        val db = state.accountState.database.database
        // Any exception here, including a missing account, rolls the transaction back and jumps to
        // the failure snackbar.
        newSuspendedTransaction(db = db) {
            createBonusRecord(
                account, duration,
                selectedStartDateTime, zoneId,
                selectedEndDateTime, score,
                remarkValue, weapon
            )
        }
        // Launched separately because showSnackbar suspends until dismissed, which would otherwise
        // delay clearing the form.
        scope.launch {
            showSavedMessage(state)
        }
        // Runs only after a successful commit, so on failure the entered values stay for another
        // try.
        accountHomeClearStates(
            startDatePickerState, endDatePickerState,
            score,
            startTimePickerValue, endTimePickerValue,
            weapon,
            remarkValue
        )
    } catch (e: Exception) {
        scope.launch { showFailureMessage(state, e) }
    } finally {
        // Reset on success and failure alike so the form is not left in the recording state.
        recording.value = false
    }
}
