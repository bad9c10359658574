/*
 * Shows the login screen, where the user creates, deletes and picks accounts stored in the
 * database. LoginView owns the account list and reloads it from the database whenever its reload
 * key is replaced, which NewAccount triggers after a save. AccountList draws one AccountItem per
 * account and tracks which row is expanded. Deletion runs on the state's coroutine scope, and a
 * shared deleting flag switches every row into its transition mode while it runs.
 */
package view.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import database.entity.Account
import database.entity.AccountView
import database.entity.toView
import kotlinx.coroutines.launch
import org.jetbrains.exposed.sql.transactions.experimental.newSuspendedTransaction
import view.common.StopBonusButton

@Composable
fun LoginView(
    state: LoginState,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    onSelect: (AccountView) -> Unit,
    onBackToWelcome: () -> Unit = {},
) {
    // Filled only by readData and handed to deleteAccount, so the list changes on screen without a
    // reload.
    val accountList = remember { mutableStateListOf<AccountView>() }
    // The state object, not just its value, is passed to deleteAccount, so that call can change
    // the flag itself.
    val inDeletingState = remember { mutableStateOf(false) }
    var inDeleting by inDeletingState
    // Assigning a new object restarts the LaunchedEffect below and reloads the accounts
    var readDataState by remember { mutableStateOf(Any()) }

    // The list is cleared before reading because readData only appends; without the clear, each
    // reload would duplicate every account.
    LaunchedEffect(readDataState) {
        accountList.clear()
        readData(state, accountList)
    }

    Box(
        Modifier.fillMaxSize(),
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 200.dp)
                .padding(bottom = 50.dp),
        ) {
            // The created account passed to onCreate is ignored here; a fresh key forces a full
            // reload instead.
            NewAccount(state, onCreate = { readDataState = Any() })
            AccountList(
                accountList,
                inDeleting,
                sharedTransitionScope,
                animatedContentScope,
                onDelete = {
                    inDeleting = true
                    state.scope.launch { state.deleteAccount(accountList, it, inDeletingState) }
                },
                onSelect = onSelect,
            )
        }
        IconButton(
            onClick = onBackToWelcome,
            modifier = Modifier.align(Alignment.TopStart).padding(16.dp),
            content = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
        )
    }
}

@Composable
private fun AccountList(
    accounts: List<AccountView>,
    inDeleting: Boolean,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    onDelete: (AccountView) -> Unit = {},
    onSelect: (AccountView) -> Unit = {},
) {
    Box(Modifier.fillMaxSize()) {
        // Holds a list index, not an account id, so at most one row shows its credentials; a
        // second tap on the same row closes it.
        var showItem: Int? by remember { mutableStateOf(null) }

        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(15.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Keying by id keeps each row's composition tied to its account when rows are removed
            // and indices shift.
            items(count = accounts.size, key = { accounts[it].id }) { index ->
                AccountItem(
                    accountName = accounts[index].name,
                    modifier = Modifier.fillMaxWidth(),
                    isCredentialShow = index == showItem,
                    inCredentialTransition = inDeleting,
                    sharedTransitionScope = sharedTransitionScope,
                    animatedVisibilityScope = animatedContentScope,
                    onDelete = {
                        onDelete(accounts[index])
                        showItem = null
                    },
                    onShow = {
                        showItem = if (showItem == index) {
                            null
                        } else {
                            index
                        }
                    },
                    onSelect = { onSelect(accounts[index]) },
                )
            }
        }
    }
}

@Composable
fun NewAccount(
    state: LoginState,
    onCreate: (AccountView) -> Unit = {},
) {
    // The saveNewAccount call gets this flag and a setter through updateIn, so it can mark a save
    // as running.
    var inSave by remember { mutableStateOf(false) }
    var nameValue by remember { mutableStateOf("") }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Bottom) {
            OutlinedTextField(
                value = nameValue,
                onValueChange = {
                    nameValue = it
                },
                label = { Text("Account name") },
                placeholder = { Text("Name") },
            )
            // Clicks call saveNewAccount and pass its result straight to onCreate, so in LoginView
            // the reload starts as soon as that call returns.
            StopBonusButton(
                onClick = {
                    onCreate(
                        state.saveNewAccount(
                            inSave,
                            nameValue,
                            updateIn = { inSave = it },
                        ),
                    )
                },
                enabled = nameValue.isNotBlank() && !inSave,
                content = { Text("Create") },
            )
        }
    }
}

/**
 * Loads every Account row without a row lock, turns each into an AccountView and appends it. The
 * snapshot list is filled inside the transaction, so the screen updates as the rows arrive.
 */
private suspend fun readData(state: LoginState, accountList: SnapshotStateList<AccountView>) {
    newSuspendedTransaction(db = state.database.database) {
        accountList.addAll(Account.all().notForUpdate().map { it.toView() })
    }
}
