/*
 * Gives tests one way to open a database in a new temporary directory under a fixed schema name,
 * and to build the app and page state objects on top of it. appState defaults to a scope on
 * Dispatchers.Default. The Compose tests pass a scope from rememberCoroutineScope instead.
 */
package testing

import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.awt.ComposeWindow
import androidx.compose.ui.window.FrameWindowScope
import androidx.compose.ui.window.WindowState
import database.DatabaseOperator
import database.connectDatabaseOperator
import database.entity.AccountView
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import view.AppState
import view.account.AccountState
import view.account.AccountViewPage
import view.account.PageViewState

const val TEST_SCHEMA = "STOP_BONUS"

/**
 * Each call makes a new directory, so tests that don't pass one never share data.
 */
fun tempDir(): Path = Files.createTempDirectory("stop-bonus-test")

fun connect(dir: Path = tempDir()): DatabaseOperator = connectDatabaseOperator(dir, TEST_SCHEMA)

/**
 * The WindowState is always a fresh default.
 */
fun appState(operator: DatabaseOperator, scope: CoroutineScope = CoroutineScope(Dispatchers.Default)) =
    AppState(WindowState(), scope, operator)

fun pageViewState(operator: DatabaseOperator, account: AccountView) = PageViewState(
    AccountState(appState(operator), operator, account),
    SnackbarHostState(),
    DrawerState(DrawerValue.Closed),
    mutableStateOf<AccountViewPage?>(null),
)

/**
 * The views under test only use the scope as a receiver; no window exists in a headless test.
 */
object TestWindowScope : FrameWindowScope {
    // Reading window throws IllegalStateException, so any view that touches it fails the test at
    // once.
    override val window: ComposeWindow get() = error("no window in a headless test")
}
