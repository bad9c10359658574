/*
 * Tests the database layer against a real connection in a temporary directory. fill writes one
 * account with one weapon and one record that uses that weapon. The tests check that this data
 * survives reconnecting, that deleting the account removes its weapons and records, and that
 * deleting a weapon leaves the record with an empty weapon list.
 */
package database

import database.entity.Account
import database.entity.BonusRecord
import database.entity.BonusRecords
import database.entity.Weapon
import database.entity.Weapons
import database.entity.toView
import java.time.Duration
import java.time.Instant
import org.jetbrains.exposed.sql.SizedCollection
import org.jetbrains.exposed.sql.selectAll
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.connect
import testing.tempDir
import view.account.weapon.deleteWeapon

class DatabaseTest {
    /**
     * Runs in one transaction and returns the account. The 30 minute duration matches the gap
     * between the start and end times.
     */
    private fun DatabaseOperator.fill(): Account = inTransaction {
        val account = Account.new { name = "a" }
        val weapon = Weapon.new { this.account = account; name = "sword" }
        BonusRecord.new {
            this.account = account
            startTime = Instant.parse("2026-01-02T10:00:00Z")
            endTime = Instant.parse("2026-01-02T10:30:00Z")
            duration = Duration.ofMinutes(30)
            score = 7u
            remark = "r"
            weapons = SizedCollection(listOf(weapon))
        }
        account
    }

    @Test
    fun dataIsKeptAcrossCloseAndDeletingAnAccountDeletesItsWeaponsAndRecords() {
        val dir = tempDir()
        // The first connection is closed, so the reads below go through a fresh connection to the
        // same directory.
        connect(dir).apply { fill() }.close()

        val operator = connect(dir)
        operator.inTransaction {
            val account = Account.all().single()
            assertEquals("a", account.name)
            assertEquals(listOf("sword"), Weapon.all().map { it.name })
            val record = BonusRecord.all().single().toView()
            // Four fields are compared in one list, so a mismatch shows them side by side.
            assertEquals(listOf(Duration.ofMinutes(30), 7u, "r", listOf("sword")),
                listOf(record.duration, record.score, record.remark, record.weapons))
            account.delete()
            // Summing both counts to zero asserts that neither table keeps a row once the account
            // is gone.
            assertEquals(0L, Weapons.selectAll().count() + BonusRecords.selectAll().count())
        }
        operator.close()
    }

    @Test
    fun deletingAUsedWeaponKeepsTheRecord() {
        val operator = connect()
        operator.fill()
        operator.inTransaction {
            deleteWeapon(Weapon.all().single().toView())
            // The record is still there; only its link to the deleted weapon is gone.
            assertEquals(emptyList<String>(), BonusRecord.all().single().toView().weapons)
        }
        operator.close()
    }
}
