/*
 * Defines the database schema with Exposed: accounts, their weapons, bonus records, and a join
 * table that links records to weapons. It also defines DAO entities over those tables and plain
 * view classes copied out of them. Entities are live rows that are read inside a transaction. The
 * toView functions copy them into data classes the UI can hold after the transaction ends. A
 * BonusRecord reaches its weapons through the BonusRecordWeapons join table.
 */
package database.entity

import config.ClockProvider
import java.time.Duration
import java.time.Instant
import org.jetbrains.exposed.dao.IntEntity
import org.jetbrains.exposed.dao.IntEntityClass
import org.jetbrains.exposed.dao.id.EntityID
import org.jetbrains.exposed.dao.id.IntIdTable
import org.jetbrains.exposed.sql.ReferenceOption
import org.jetbrains.exposed.sql.Table
import org.jetbrains.exposed.sql.javatime.duration
import org.jetbrains.exposed.sql.javatime.timestamp

/**
 * Deleting an account deletes its weapons and bonus records through the cascading references.
 */
object Accounts : IntIdTable("account") {
    val name = varchar("name", 255)
}

object Weapons : IntIdTable("weapon") {
    val account = reference("account", Accounts, onDelete = ReferenceOption.CASCADE)
    val name = varchar("name", 255)
}

object BonusRecords : IntIdTable("bonus_record") {
    val account = reference("account", Accounts, onDelete = ReferenceOption.CASCADE)
    /**
     * When an insert gives no value, Exposed fills this in on the client from ClockProvider, so
     * the stamp comes from the app's clock and not from the database.
     */
    val createTime = timestamp("create_time").clientDefault { ClockProvider.now() }
    val startTime = timestamp("start_time")
    val endTime = timestamp("end_time")
    val duration = duration("duration")
    /**
     * uinteger maps to Kotlin UInt, so a score is never negative.
     */
    val score = uinteger("score")
    val remark = varchar("remark", 500)
}

/**
 * Links records and weapons; deleting either side deletes only the link.
 */
object BonusRecordWeapons : Table("bonus_record_weapon") {
    val record = reference("record", BonusRecords, onDelete = ReferenceOption.CASCADE)
    val weapon = reference("weapon", Weapons, onDelete = ReferenceOption.CASCADE)
    /**
     * The composite key lets each weapon appear at most once per record.
     */
    override val primaryKey = PrimaryKey(record, weapon)
}

/**
 * Each referenced table comes before the tables that reference it: Accounts first,
 * BonusRecordWeapons last.
 */
fun getAllTables(): Array<Table> = arrayOf(Accounts, Weapons, BonusRecords, BonusRecordWeapons)

class Account(id: EntityID<Int>) : IntEntity(id) {
    companion object : IntEntityClass<Account>(Accounts)

    var name by Accounts.name
}

class Weapon(id: EntityID<Int>) : IntEntity(id) {
    companion object : IntEntityClass<Weapon>(Weapons)

    var account by Account referencedOn Weapons.account
    var name by Weapons.name
}

class BonusRecord(id: EntityID<Int>) : IntEntity(id) {
    companion object : IntEntityClass<BonusRecord>(BonusRecords)

    var account by Account referencedOn BonusRecords.account
    var createTime by BonusRecords.createTime
    var startTime by BonusRecords.startTime
    var endTime by BonusRecords.endTime
    var duration by BonusRecords.duration
    var score by BonusRecords.score
    var remark by BonusRecords.remark
    /**
     * Many-to-many through BonusRecordWeapons. Assigning a collection replaces this record's
     * links.
     */
    var weapons by Weapon via BonusRecordWeapons
}

data class AccountView(val id: Int, val name: String)

data class WeaponView(val id: Int, val name: String)

/**
 * Carries weapon names only, not their ids.
 */
data class BonusRecordView(
    val id: Int,
    val startTime: Instant,
    val endTime: Instant,
    val duration: Duration,
    val score: UInt,
    val remark: String,
    val weapons: List<String>,
)

/**
 * Reads entity columns, so like every entity read it runs inside a transaction.
 */
fun Account.toView(): AccountView = AccountView(id.value, name)

fun Weapon.toView(): WeaponView = WeaponView(id.value, name)

/**
 * Reads the weapons too, so it needs an open transaction.
 */
fun BonusRecord.toView(): BonusRecordView =
    BonusRecordView(id.value, startTime, endTime, duration, score, remark, weapons.map { it.name })
