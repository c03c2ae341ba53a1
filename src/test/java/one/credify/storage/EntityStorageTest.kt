/*
 * Exercises RealmHelper.entityHelper on a Realm database that is opened before each test and
 * deleted after it, so no test sees another's entities.
 */
package one.credify.storage

import io.realm.Realm
import io.realm.RealmList
import one.credify.storage.entity.model.Entity
import one.credify.storage.entity.model.IdentityEntity
import one.credify.storage.entity.model.NameEntity
import one.credify.storage.helper.RealmHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class EntityStorageTest {
    private lateinit var db: Realm

    @Before
    fun open() {
        RealmHelper.initDB(ByteArray(64) { it.toByte() })
        db = Realm.getDefaultInstance()
    }

    @After
    fun close() {
        db.close()
        RealmHelper.deleteDB()
    }

    /**
     * Builds an entity with one identity, whose id is "$id-identity", holding one name per given
     * first name.
     */
    private fun entity(id: String, vararg firstNames: String) = Entity(
        id = id,
        identities = RealmList<IdentityEntity>().apply { add(IdentityEntity(id = "$id-identity",
            names = RealmList<NameEntity>().apply { firstNames.forEach { add(NameEntity(firstName = it)) } })) }
    )

    /**
     * Returns whatever the callback has set by the time findById returns, or null if nothing was
     * set.
     */
    private fun find(id: String): Entity? {
        var found: Entity? = null
        RealmHelper.entityHelper.findById(db, id) { found = it }
        return found
    }

    @Test
    fun keepsFindsByIdAndDeletes() {
        // The createOrUpdate callbacks are ignored; find reads the rows back instead.
        RealmHelper.entityHelper.createOrUpdate(db, entity("a", "An")) {}
        RealmHelper.entityHelper.createOrUpdate(db, entity("b", "Binh")) {}
        assertEquals("An", find("a")!!.identities[0]!!.names[0]!!.firstName)

        var deleted = false
        // The callback reports whether the delete happened, and entity b must survive it.
        RealmHelper.entityHelper.deleteById(db, "a") { deleted = it }
        assertTrue(deleted)
        assertNull(find("a"))
        assertEquals("b", find("b")!!.id)
    }

    @Test
    fun updatingAnEntityReplacesItsIdentityChildren() {
        RealmHelper.entityHelper.createOrUpdate(db, entity("a", "Old", "Older")) {}
        // Both writes use the same identity id. After the second write only its one name remains,
        // so the old names are not merged in.
        RealmHelper.entityHelper.createOrUpdate(db, entity("a", "New")) {}
        val names = find("a")!!.identities.single()!!.names
        assertEquals(listOf("New"), names.map { it.firstName })
    }
}
