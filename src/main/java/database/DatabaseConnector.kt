/*
 * Opens a file-backed H2 database through a one-connection Hikari pool and hands it to Exposed. It
 * then creates the named schema and any missing tables before wrapping the database and pool in a
 * DatabaseOperator. The schema is made current twice: on each new connection by the pool's init
 * SQL, and once more inside init's transaction.
 */
package database

import com.zaxxer.hikari.HikariConfig
import com.zaxxer.hikari.HikariDataSource
import database.entity.getAllTables
import java.nio.file.Path
import java.nio.file.Paths
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.DatabaseConfig
import org.jetbrains.exposed.sql.Schema
import org.jetbrains.exposed.sql.SchemaUtils
import org.jetbrains.exposed.sql.transactions.transaction

private val DEFAULT_DATA_DIR = Paths.get("./data")
private const val DATA_FILE_NAME = "bonus.d"

fun connectDatabaseOperator(dataDir: Path = DEFAULT_DATA_DIR, schemaName: String): DatabaseOperator {
    val databaseSchema = Schema(schemaName)

    // With the default directory the URL points at ./data/bonus.d. DB_CLOSE_DELAY=-1 keeps the
    // database open between connections until it is shut down explicitly.
    val jdbcUrl = "jdbc:h2:${dataDir.resolve(DATA_FILE_NAME)}" +
            ";DB_CLOSE_DELAY=-1" +
            ";DB_CLOSE_ON_EXIT=FALSE" +
            ";TRACE_LEVEL_FILE=3" +
            ";AUTO_RECONNECT=TRUE;"

    val hikariConfig = hikariConfig {
        this.jdbcUrl = jdbcUrl
        driverClassName = "org.h2.Driver"
        connectionInitSql = "CREATE SCHEMA IF NOT EXISTS $schemaName; SET SCHEMA $schemaName"
        minimumIdle = 1
        // With a pool of one, every transaction waits for the same single connection.
        maximumPoolSize = 1
    }

    val dataSource = HikariDataSource(hikariConfig)

    val database = Database.connect(
        datasource = dataSource,
        setupConnection = { connection ->
            println("Setup: $connection")
        },
        databaseConfig = DatabaseConfig {
            defaultFetchSize = 100
            defaultMaxRetryDelay = 6000L
        },
    )

    database.init(databaseSchema)

    return DatabaseOperator(database, dataSource)
}

private inline fun hikariConfig(block: HikariConfig.() -> Unit): HikariConfig = HikariConfig().apply(block)

fun Database.init(schema: Schema) {
    transaction(this@init) {
        // Create schema if not exists
        if (!schema.exists()) {
            SchemaUtils.createSchema(schema)
        }
        // Makes the schema current for the table creation that follows in this same transaction.
        SchemaUtils.setSchema(schema)

        // Create all tables
        SchemaUtils.createMissingTablesAndColumns(
            *getAllTables(), inBatch = true, withLogs = true
        )
    }
}
