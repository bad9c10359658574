/*
 * Shows the current account's weapons and lets the user add one through a bottom sheet. Weapons
 * are loaded into a state list inside the account's transaction whenever state changes. Rows
 * render through weaponItem, and a newly created weapon is appended to the list in place, without
 * a reload. The createNewWeapon flag opens the sheet and the dismiss callback closes it. The name
 * field and the creating flag live inside the sheet, so they reset each time it opens.
 */
package view.account.weapon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import database.entity.WeaponView
import kotlinx.coroutines.launch
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_add
import org.jetbrains.compose.resources.painterResource
import unnamed.FontLXGWNeoXiHeiScreenFamily
import view.account.PageViewState
import view.common.StopBonusButton

/**
 * 当前账户的武器列表，可添加、删除武器。
 */
@Composable
fun WeaponList(state: PageViewState) {
    // A panel-level scope: work launched from the sheet outlives the sheet but is cancelled when
    // this list leaves composition.
    val scope = rememberCoroutineScope()
    // Remembered with the same key as the LaunchedEffect, so each load fills a new, empty list.
    val weaponList = remember(state) { mutableStateListOf<WeaponView>() }
    // A new state cancels an unfinished load before starting the next one.
    LaunchedEffect(state) {
        state.accountState.inAccountTransaction { loadAccountWeapons(it, weaponList) }
    }
    // True while the sheet for a new weapon's name is open.
    val createNewWeapon = remember { mutableStateOf(false) }
    // Built again only when weaponList is a new list, which happens when state changes.
    val weaponItem = remember(weaponList) { WeaponItem(weaponList, state, scope, weaponList) }

    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        StopBonusButton(onClick = { createNewWeapon.value = true }) {
            Icon(painter = painterResource(Res.drawable.icon_add), contentDescription = null)
            Text("添加武器", fontFamily = FontLXGWNeoXiHeiScreenFamily())
        }
        // Rows are keyed through ItemKey with each weapon's id, so a row's remembered delete flags
        // stay with its own weapon when others are removed.
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            items(
                count = weaponList.size,
                key = ItemKey({ it.id }, weaponList),
                contentType = ItemContentType(NullKey(), weaponList),
            ) { index ->
                with(weaponItem) { Item(index) }
            }
        }
    }

    // The sheet exists only while the flag is true. Clearing the flag removes the sheet and
    // everything remembered inside it.
    if (createNewWeapon.value) {
        // Remembered inside the if, so each opening gets a new sheet state.
        val sheetState = rememberModalBottomSheetState()
        // Keyed on the flag holder, which is itself remembered, so one callback serves every
        // opening.
        val dismissNewWeapon = remember(createNewWeapon) { DismissNewWeapon(createNewWeapon) }
        ModalBottomSheet(
            onDismissRequest = dismissNewWeapon,
            sheetState = sheetState,
        ) {
            // Inside the sheet, so each opening starts with an empty name.
            var newName by remember { mutableStateOf("") }
            val creating = remember { mutableStateOf(false) }
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                OutlinedTextField(
                    value = newName,
                    onValueChange = { newName = it },
                    label = { Text("武器名", fontFamily = FontLXGWNeoXiHeiScreenFamily()) },
                    singleLine = true,
                )
                StopBonusButton(
                    onClick = {
                        if (newName.isBlank()) {
                            // A name that is empty or only whitespace, such as three spaces,
                            // creates nothing; only the snackbar task runs.
                            scope.launch { showNameEmptySnackbar(state) }
                        } else {
                            // Set before launching, so the disabled button blocks a second create
                            // while this one runs.
                            creating.value = true
                            scope.launch {
                                // onCreated appends to the shown list, so the new weapon appears
                                // without a reload.
                                newWeaponTask(
                                    state,
                                    onDismiss = DismissSheetCallback(dismissNewWeapon),
                                    scope,
                                    onCreated = { weaponList.add(it) },
                                    newName,
                                    creating,
                                )
                            }
                        }
                    },
                    enabled = !creating.value,
                ) {
                    Text("创建", fontFamily = FontLXGWNeoXiHeiScreenFamily())
                }
                // The sheet covers the account screen's snackbar, so its messages show here too.
                SnackbarHost(state.snackbarHostState)
            }
        }
    }
}
