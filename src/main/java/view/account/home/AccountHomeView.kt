/*
 * Builds the account home page, which has a drawer entry that toggles the page and a form for
 * recording a session between a start and an end date-time. The form reveals itself in stages: the
 * end picker appears once a start date is picked, and the weapon, score and remark inputs appear
 * only when both date-times are complete. Date pickers keep days as UTC midnight millis, while
 * times live in separate LocalTime states that are joined into LocalDateTimes on every
 * recomposition. The record button launches saveRecord with all form states and a recording flag
 * that disables the button while the save runs, and accountHomeClearStates resets those same
 * states to their starting values.
 */
package view.account.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import common.DateTimeFormatters
import config.LocalAppConfig
import database.entity.WeaponView
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.Year
import java.time.ZoneOffset
import kotlinx.coroutines.launch
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_home
import org.jetbrains.compose.resources.painterResource
import unnamed.FontBTTFamily
import unnamed.FontLXGWNeoXiHeiScreenFamily
import view.account.AccountViewPage
import view.account.AccountViewPageSelector
import view.account.PageViewState
import view.account.weapon.loadAccountWeapons
import view.common.StopBonusElevatedButton
import view.common.StopBonusTextButton

/**
 * Stateless singleton: it supplies the drawer entries, and its private AccountHomePage supplies
 * the right-hand content shown when that page is selected.
 */
object AccountHomeView : AccountViewPageSelector {

    @Composable
    override fun navigationDrawerItem(
        state: PageViewState,
        selected: AccountViewPage?,
        shape: Shape,
        onSelect: (AccountViewPage?) -> Unit,
    ) {
        // SpaceBetween pushes the second entry to the far end of the row, while the first entry
        // takes half of the row width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            NavigationDrawerItem(
                label = {
                    Text(
                        "Main",
                        modifier = Modifier,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                selected = AccountHomePage == selected,
                onClick = {
                    onSelect(if (AccountHomePage == selected) null else AccountHomePage)
                },
                modifier = Modifier.fillMaxWidth(0.5f),
                icon = {
                    menuIcon(state)
                },
                shape = shape,
            )

            // Disabled placeholder entry: never selected, ignores clicks and hover
            NavigationDrawerItem(
                label = {
                    Text(
                        "Main B",
                        modifier = Modifier,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                selected = false,
                onClick = {

                },
                modifier = Modifier.clickable(enabled = false) {

                }.hoverable(interactionSource = remember { MutableInteractionSource() }, false),
                icon = {
                    menuIcon(state)
                },
                shape = shape
            )
        }

    }

    /**
     * Draws the home drawable for both drawer entries; the state argument is not read.
     */
    @Composable
    private fun menuIcon(state: PageViewState) {
        Icon(
            painterResource(Res.drawable.icon_home),
            contentDescription = "Home icon",

            )
    }

    /**
     * As a data object it has a single instance, so the equality check against the selected page
     * matches only when this exact page was chosen.
     */
    private data object AccountHomePage : AccountViewPage {
        @Composable
        override fun rightView(state: PageViewState) {
            AccountHome(state)
        }
    }
}

/**
 * The whole form's state lives here and is passed down to the child selectors and to saveRecord,
 * so everything resets together through accountHomeClearStates.
 */
@Composable
fun AccountHome(
    state: PageViewState,
) {
    val config = LocalAppConfig.current
    val clock = config.clock
    val zoneId = config.zoneId
    // The current time is read again on every recomposition, not remembered, so the "today" limits
    // below move forward with the configured clock.
    val nowInstant = Instant.now(clock)
    val nowMillis = nowInstant.toEpochMilli()
    val nowLocalDateTime = LocalDateTime.now(clock)
    // The date pickers keep a day as that day's UTC midnight millis, so today's date in zoneId
    // is handed to them that way.
    val todayUtcMillis = nowLocalDateTime.toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    val nowYear = Year.now(clock)
    // Starts with no selection in text-input mode, and years run from 1900 through the current
    // year.
    val startDatePickerState = rememberDatePickerState(
        initialSelectedDateMillis = null,
        initialDisplayedMonthMillis = nowMillis,
        yearRange = 1900..nowYear.value,
        initialDisplayMode = DisplayMode.Input,
        selectableDates = object : SelectableDates {
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                // The picker hands over UTC midnight millis; reading them as a UTC date and
                // comparing with today's date in the configured zone blocks every day after today.
                return Instant.ofEpochMilli(utcTimeMillis).atZone(ZoneOffset.UTC).toLocalDate() <= nowLocalDateTime.toLocalDate()
            }
        }
    )
    // Null until the user picks a date; the picker updates it directly, even before its dialog is
    // confirmed.
    val selectedStartDateMillis = startDatePickerState.selectedDateMillis
    val selectedStartDateInstant = selectedStartDateMillis?.let { Instant.ofEpochMilli(it) }
    // Only the dialog's confirm and "now" buttons write this value.
    val startTimePickerValue = remember { mutableStateOf<LocalTime?>(null) }
    // Stays null until both a date and a time are set. The picked day is read as a UTC date and
    // then joined with the chosen hour and minute, which BonusRecordFiller stores in zoneId.
    val selectedStartDateTime = selectedStartDateInstant?.let {
        startTimePickerValue.value?.let { timePickerValue ->
            it.atZone(ZoneOffset.UTC).toLocalDate().atTime(timePickerValue)
        }
    }
    // When a start exists, the picker opens on the start month and its year range begins at the
    // start year.
    val endDatePickerState = rememberDatePickerState(
        initialSelectedDateMillis = null,
        initialDisplayedMonthMillis = selectedStartDateMillis ?: nowMillis,
        yearRange = if (selectedStartDateTime != null) {
            selectedStartDateTime.year..nowYear.value
        } else {
            1900..nowYear.value
        },
        initialDisplayMode = DisplayMode.Input,
        selectableDates = object : SelectableDates {
            // For example, with a start of 2024-03-10 and today 2024-03-15, only the 10th through
            // the 15th pass. The start day itself is allowed, and the time order is checked later
            // through the duration.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                val date = Instant.ofEpochMilli(utcTimeMillis).atZone(ZoneOffset.UTC).toLocalDate()
                return date <= nowLocalDateTime.toLocalDate() &&
                        (selectedStartDateTime?.let { date >= it.toLocalDate() } ?: true)
            }
        }
    )
    val selectedEndDateMillis = endDatePickerState.selectedDateMillis
    val selectedEndDateInstant = selectedEndDateMillis?.let { Instant.ofEpochMilli(it) }
    val endTimePickerValue = remember { mutableStateOf<LocalTime?>(null) }
    val selectedEndDateTime = selectedEndDateInstant?.let {
        endTimePickerValue.value?.let { timePickerValue ->
            it.atZone(ZoneOffset.UTC).toLocalDate().atTime(timePickerValue)
        }
    }
    // Null means no weapon is chosen; the selector shows a fixed word in that case.
    val weapon = remember {
        mutableStateOf<WeaponView?>(null)
    }
    // Eight steps between 1 and 10 give ten stops, one at each whole number from 1 to 10, and the
    // slider starts at 10.
    val score = remember { SliderState(10f, steps = 8, valueRange = 1f..10f) }
    val remarkValue = remember { mutableStateOf("") }

    Column(
        modifier = Modifier.verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(15.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The dialog is composed only while this flag is true.
        var showSelectStartDate by remember { mutableStateOf(false) }
        if (showSelectStartDate) {
            // Created inside the dialog branch, so it is discarded when the dialog closes and
            // starts again at the current hour and minute, in 24-hour form, each time it opens.
            val startTimePickerState = rememberTimePickerState(
                nowLocalDateTime.hour, nowLocalDateTime.minute, true
            )
            // Closing the dialog from outside stores no time, but any date already picked stays in
            // startDatePickerState because that state is held outside the dialog.
            DatePickerDialog(
                onDismissRequest = { showSelectStartDate = false },
                confirmButton = {
                    StopBonusTextButton(onClick = {
                        startTimePickerValue.value = LocalTime.of(startTimePickerState.hour, startTimePickerState.minute)
                        showSelectStartDate = false
                    }, text = ComposableSingletonsAccountHomeViewKt.startConfirmText)
                },
                dismissButton = {
                    StopBonusTextButton(onClick = {
                        startDatePickerState.selectedDateMillis = todayUtcMillis
                        startTimePickerValue.value = nowLocalDateTime.toLocalTime()
                        showSelectStartDate = false
                    }, text = ComposableSingletonsAccountHomeViewKt.startNowText)
                },
                content = {
                    Column {
                        // The date picker writes straight into the outer state, while the time
                        // input writes into the dialog-local state, which is copied out only on
                        // confirm.
                        DatePicker(state = startDatePickerState, title = ComposableSingletonsAccountHomeViewKt.startDatePickerTitle)
                        TimeInput(
                            state = startTimePickerState,
                            modifier = Modifier.align(Alignment.CenterHorizontally).padding(20.dp)
                        )
                    }
                },
            )
        }
        // Stays visible at all times and only opens the dialog.
        StopBonusTextButton(
            onClick = { showSelectStartDate = true },
            modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
            text = ComposableSingletonsAccountHomeViewKt.startPickerButtonText,
        )
        // Shown only when the date and the time are both set, because selectedStartDateTime is
        // null otherwise.
        AnimatedVisibility(selectedStartDateTime != null) {
            Text(
                text = selectedStartDateTime?.let(DateTimeFormatters::formatDateTime) ?: "",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                fontSize = 15.sp,
            )
        }
        // Mirrors the start dialog: the time state is local to the dialog, confirm copies the hour
        // and minute, and "now" fills in today's date and the current time.
        var showEndDateTime by remember { mutableStateOf(false) }
        if (showEndDateTime) {
            val endTimePickerState = rememberTimePickerState(
                nowLocalDateTime.hour, nowLocalDateTime.minute, true
            )
            DatePickerDialog(
                onDismissRequest = { showEndDateTime = false },
                confirmButton = {
                    StopBonusTextButton(onClick = {
                        endTimePickerValue.value = LocalTime.of(endTimePickerState.hour, endTimePickerState.minute)
                        showEndDateTime = false
                    }, text = ComposableSingletonsAccountHomeViewKt.endConfirmText)
                },
                dismissButton = {
                    StopBonusTextButton(onClick = {
                        endDatePickerState.selectedDateMillis = todayUtcMillis
                        endTimePickerValue.value = nowLocalDateTime.toLocalTime()
                        showEndDateTime = false
                    }, text = ComposableSingletonsAccountHomeViewKt.endNowText)
                },
                content = {
                    Column {
                        // The end picker's selectable dates also reject days before the start
                        // date.
                        DatePicker(state = endDatePickerState, title = ComposableSingletonsAccountHomeViewKt.endDatePickerTitle)
                        TimeInput(
                            state = endTimePickerState,
                            modifier = Modifier.align(Alignment.CenterHorizontally).padding(20.dp)
                        )
                    }
                }
            )
        }
        // Appears as soon as a start date exists, even before a start time is set.
        AnimatedVisibility(selectedStartDateMillis != null) {
            StopBonusTextButton(
                onClick = { showEndDateTime = true },
                modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
                text = ComposableSingletonsAccountHomeViewKt.endPickerButtonText,
            )
        }
        // Needs both the end date and the end time, like the start label above.
        AnimatedVisibility(selectedEndDateTime != null) {
            Text(
                text = selectedEndDateTime?.let(DateTimeFormatters::formatDateTime) ?: "",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                fontSize = 15.sp,
            )
        }
        // For example, a start of 10:00 and an end of 11:30 on the same day give PT1H30M, and an
        // end before the start gives a negative duration. Null hides the rest of the form.
        val duration = if (selectedStartDateTime != null && selectedEndDateTime != null) {
            Duration.between(selectedStartDateTime, selectedEndDateTime)
        } else {
            null
        }
        // The weapon, score and remark inputs each appear only after both ends form a duration.
        AnimatedVisibility(duration != null) {
            WeaponSelector(state, weapon.value) { weapon.value = it }
        }
        AnimatedVisibility(duration != null) {
            ScoreSelector(score)
        }
        AnimatedVisibility(duration != null) {
            OutlinedTextField(
                value = remarkValue.value,
                onValueChange = { remarkValue.value = if (it.length <= 500) it else it.substring(0, 500) },
                label = ComposableSingletonsAccountHomeViewKt.remarkLabel,
                placeholder = ComposableSingletonsAccountHomeViewKt.remarkPlaceholder,
                supportingText = { Text("${remarkValue.value.length} / 500") }
            )
        }
        // The MutableState itself is handed to saveRecord so the save can reset it, and the
        // delegate below gives local code plain reads and writes.
        val recordingState = remember { mutableStateOf(false) }
        var recording by recordingState
        AnimatedVisibility(selectedStartDateTime != null && selectedEndDateTime != null) {
            StopBonusElevatedButton(
                onClick = {
                    if (selectedStartDateTime != null && selectedEndDateTime != null && duration != null) {
                        // Set before the coroutine starts, so the button is disabled right away
                        // and a second click cannot start another save.
                        recording = true
                        scope.launch {
                            // Stores the record, then clears the form and allows recording again.
                            saveRecord(
                                state, scope, duration,
                                selectedStartDateTime, zoneId,
                                selectedEndDateTime, score,
                                remarkValue, weapon,
                                startDatePickerState, endDatePickerState,
                                startTimePickerValue, endTimePickerValue,
                                recordingState
                            )
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
                enabled = !recording && duration != null && duration.toMinutes() > 0
            ) {
                // Negative is tested first because a negative duration also has toMinutes at or
                // below zero. The second branch then catches spans shorter than one minute, such
                // as two "now" times in the same minute. In both cases the button is disabled and
                // only the label changes.
                if (duration != null) {
                    when {
                        duration.isNegative -> Text(
                            "时光回溯是吧！😡",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            fontFamily = FontBTTFamily(),
                            fontSize = 50.sp
                        )
                        duration.toMinutes() <= 0L -> Text(
                            "一分钟都没有？😰",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            fontFamily = FontBTTFamily(),
                            fontSize = 50.sp
                        )
                        else -> Text(
                            "就打就打😡😡😡",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            fontFamily = FontBTTFamily(),
                            fontSize = 50.sp
                        )
                    }
                }
            }
        }
    }
}


/**
 * Inline with a crossinline callback because onSelect is called from inside the TextButton lambda.
 * The text field doubles as a search box that filters the loaded weapons.
 */
@Composable
private inline fun WeaponSelector(
    state: PageViewState,
    selectedWeapon: WeaponView?,
    crossinline onSelect: (WeaponView) -> Unit,
) {
    // A snapshot list, so items added by loadAccountWeapons make the menu recompose.
    val weapons = remember { mutableStateListOf<WeaponView>() }
    // Keyed on state, so the load runs again inside an account transaction whenever a different
    // PageViewState arrives.
    LaunchedEffect(state) {
        state.accountState.inAccountTransaction { loadAccountWeapons(it, weapons) }
    }

    var expanded by remember { mutableStateOf(false) }
    // Holds the search text typed while the menu is open, separate from the chosen weapon.
    var value by remember { mutableStateOf("") }
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = it },
        modifier = Modifier,
    ) {
        // While collapsed, the field shows the chosen weapon's name or a fixed word for none;
        // while expanded, it shows the search text.
        val name = if (!expanded) selectedWeapon?.name ?: "无" else value
        // Typing updates the search text and reopens the menu, so the filter applies as the user
        // types.
        OutlinedTextField(
            value = name,
            onValueChange = {
                value = it
                expanded = true
            },
            modifier = Modifier
                .focusable(false)
                .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryEditable)
                .fillMaxWidth(0.65f),
            textStyle = LocalTextStyle.current.copy(textAlign = TextAlign.Center),
            label = ComposableSingletonsAccountHomeViewKt.weaponLabel,
            placeholder = ComposableSingletonsAccountHomeViewKt.weaponPlaceholder,
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            singleLine = true,
        )
        // Reads the delegated state once into a local, which the filter lambda then uses.
        val currentSearchValue = value
        // Matching is a case-insensitive substring test, and empty search text keeps every weapon.
        val filteredList = weapons.filter {
            currentSearchValue.isEmpty() || it.name.contains(currentSearchValue, true)
        }
        // With a non-focusable popup, keyboard focus can stay on the text field while the menu is
        // open.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surface)
                .exposedDropdownSize(true),
            properties = PopupProperties(
                focusable = false
            )
        ) {
            filteredList.forEach {
                // Selecting reports the weapon, puts its name into the search text and closes the
                // menu.
                TextButton(onClick = {
                    onSelect(it)
                    value = it.name
                    expanded = false
                }) {
                    Text(text = it.name)
                }
            }
        }
    }
}

/**
 * Shows the slider's whole-number score with a matching emoji above a slider bound to the shared
 * SliderState.
 */
@Composable
private fun ScoreSelector(
    scoreState: SliderState
) {
    // The slider snaps to whole numbers, so truncating to Int gives the shown score.
    val scoreValue = scoreState.value.toInt()
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "体验分数",
                fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                fontSize = 25.sp,
            )
            // Scores 9 and 10 fall into the else branch, and so does any value outside 1 to 10.
            val scoreValueEmoji = when (scoreValue) {
                1, 2 -> "😰"
                3, 4 -> "😓"
                5 -> "😐"
                6, 7, 8 -> "😍"
                else -> "🥵"
            }
            // Crossfade fades only when the emoji changes, for example when the score moves from 5
            // to 6 but not from 6 to 7.
            Crossfade(targetState = scoreValueEmoji, content = ComposableSingletonsAccountHomeViewKt.scoreEmojiText)
            Text(
                text = ": $scoreValue",
                fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                fontSize = 25.sp,
            )
        }
        Slider(state = scoreState)
    }
}

/**
 * Resets every input of [AccountHome] back to its initial value.
 */
internal fun accountHomeClearStates(
    startDatePickerState: DatePickerState,
    endDatePickerState: DatePickerState,
    score: SliderState,
    startTimePickerValue: MutableState<LocalTime?>,
    endTimePickerValue: MutableState<LocalTime?>,
    weapon: MutableState<WeaponView?>,
    remarkValue: MutableState<String>,
) {
    // With the start date cleared, selectedStartDateMillis becomes null, which hides the end
    // button and every input that depends on the duration.
    startDatePickerState.selectedDateMillis = null
    startTimePickerValue.value = null
    endDatePickerState.selectedDateMillis = null
    endTimePickerValue.value = null
    weapon.value = null
    // Back to the same starting score given to the SliderState in AccountHome.
    score.value = 10f
    remarkValue.value = ""
}
