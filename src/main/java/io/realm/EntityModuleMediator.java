/*
 * Routes generic per-class operations for seven model classes to the matching
 * one_credify_storage_entity_model_*RealmProxy helpers. MODEL_CLASSES fixes which classes are
 * served. Every other method resolves a Class, either passed in or taken from an object, and walks
 * an equals chain over the same seven classes. The chosen proxy's static method then supplies
 * schema info, column info, a new instance, a copy, an insert, a JSON import or a detached copy.
 * An object that is a RealmObjectProxy is resolved through its superclass, so managed and plain
 * instances of one model reach the same branch, while a class matching no branch ends in
 * getMissingProxyClassException.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import one.credify.storage.entity.model.AddressEntity;
import one.credify.storage.entity.model.Entity;
import one.credify.storage.entity.model.GIIDEntity;
import one.credify.storage.entity.model.IdentityEntity;
import one.credify.storage.entity.model.NameEntity;
import one.credify.storage.entity.model.PhoneEntity;
import one.credify.storage.entity.model.SingleProfileEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends RealmProxyMediator and overrides its per-class hooks. Each class-specific method below
 * has one branch per entry of MODEL_CLASSES. A model class added to the set therefore also needs a
 * branch in every chain and an entry in the schema map; otherwise calls for it fall through to
 * getMissingProxyClassException or isEmbedded's final throw.
 */
@RealmModule
class EntityModuleMediator extends RealmProxyMediator {

    /**
     * The seven model classes this mediator serves. The set is filled once when the class loads
     * and is then only read, so getModelClasses returns this same instance to every caller.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(7);
        modelClasses.add(IdentityEntity.class);
        modelClasses.add(NameEntity.class);
        modelClasses.add(AddressEntity.class);
        modelClasses.add(Entity.class);
        modelClasses.add(SingleProfileEntity.class);
        modelClasses.add(PhoneEntity.class);
        modelClasses.add(GIIDEntity.class);
        // The unmodifiable view makes a caller's add or remove throw UnsupportedOperationException
        // instead of changing which classes the mediator reports. The mutable set behind it is not
        // kept anywhere else.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on each call, keyed by the same seven classes as MODEL_CLASSES. Each value
     * comes from the matching proxy's static getExpectedObjectSchemaInfo. Because the map is new
     * each time, a caller that edits the returned map does not affect later calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(7);
        infoMap.put(IdentityEntity.class, one_credify_storage_entity_model_IdentityEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NameEntity.class, one_credify_storage_entity_model_NameEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AddressEntity.class, one_credify_storage_entity_model_AddressEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Entity.class, one_credify_storage_entity_model_EntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SingleProfileEntity.class, one_credify_storage_entity_model_SingleProfileEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PhoneEntity.class, one_credify_storage_entity_model_PhoneEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(GIIDEntity.class, one_credify_storage_entity_model_GIIDEntityRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Hands schemaInfo unchanged to the createColumnInfo of the proxy matching clazz. The
     * inherited checkClass runs before any branch is tried, so a class it rejects never reaches
     * the chain.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        if (clazz.equals(IdentityEntity.class)) {
            return one_credify_storage_entity_model_IdentityEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(NameEntity.class)) {
            return one_credify_storage_entity_model_NameEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(AddressEntity.class)) {
            return one_credify_storage_entity_model_AddressEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Entity.class)) {
            return one_credify_storage_entity_model_EntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(SingleProfileEntity.class)) {
            return one_credify_storage_entity_model_SingleProfileEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(PhoneEntity.class)) {
            return one_credify_storage_entity_model_PhoneEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(GIIDEntity.class)) {
            return one_credify_storage_entity_model_GIIDEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        // Reached when clazz passed checkClass but equals none of the seven, for example a model
        // class listed in a schema but without a branch in this chain.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns the unqualified class name as a fixed literal rather than deriving it from clazz.
     * For NameEntity.class the result is "NameEntity". If a model class were renamed, this chain
     * would keep returning the old literal until the matching branch is edited.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(IdentityEntity.class)) {
            return "IdentityEntity";
        }
        if (clazz.equals(NameEntity.class)) {
            return "NameEntity";
        }
        if (clazz.equals(AddressEntity.class)) {
            return "AddressEntity";
        }
        if (clazz.equals(Entity.class)) {
            return "Entity";
        }
        if (clazz.equals(SingleProfileEntity.class)) {
            return "SingleProfileEntity";
        }
        if (clazz.equals(PhoneEntity.class)) {
            return "PhoneEntity";
        }
        if (clazz.equals(GIIDEntity.class)) {
            return "GIIDEntity";
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Builds an empty proxy for clazz while the shared object context holds the realm, row, column
     * info, default-value flag and excluded fields for this call. Callers pass the row and column
     * info of an existing object; this method only constructs the proxy and returns it cast to E.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched once and used for both set and clear, so the clear in
        // finally acts on the same context this call filled.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives typed as Object and is cast here to BaseRealm. A value of another
            // type throws ClassCastException inside the try, so the finally block still clears the
            // context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is set, so even a rejected class leaves through
            // the finally block that clears it.
            checkClass(clazz);

            if (clazz.equals(IdentityEntity.class)) {
                // clazz.cast succeeds only because the proxy is an instance of the requested model
                // class; a proxy of an unrelated type would throw ClassCastException here instead
                // of being returned.
                return clazz.cast(new one_credify_storage_entity_model_IdentityEntityRealmProxy());
            }
            if (clazz.equals(NameEntity.class)) {
                return clazz.cast(new one_credify_storage_entity_model_NameEntityRealmProxy());
            }
            if (clazz.equals(AddressEntity.class)) {
                return clazz.cast(new one_credify_storage_entity_model_AddressEntityRealmProxy());
            }
            if (clazz.equals(Entity.class)) {
                return clazz.cast(new one_credify_storage_entity_model_EntityRealmProxy());
            }
            if (clazz.equals(SingleProfileEntity.class)) {
                return clazz.cast(new one_credify_storage_entity_model_SingleProfileEntityRealmProxy());
            }
            if (clazz.equals(PhoneEntity.class)) {
                return clazz.cast(new one_credify_storage_entity_model_PhoneEntityRealmProxy());
            }
            if (clazz.equals(GIIDEntity.class)) {
                return clazz.cast(new one_credify_storage_entity_model_GIIDEntityRealmProxy());
            }
            throw getMissingProxyClassException(clazz);
        } finally {
            // Clearing in finally resets the context on every exit path, whether a normal return
            // or any exception. Without it, values bound for this call would stay on the context
            // and be seen by the next instance built from it.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy, so repeated calls give the identical
     * object.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into the realm, or updates the stored copy when update is true, through the
     * matching proxy's copyOrUpdate. There is no checkClass call here, so an unknown class goes
     * straight to getMissingProxyClassException. obj must be non-null, because getClass is called
     * on it.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A proxy instance is a subclass of its model class, so its superclass is the model. For a
        // proxy subclass of NameEntity, getSuperclass yields NameEntity and the NameEntity branch
        // is taken; a plain NameEntity yields NameEntity directly.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(IdentityEntity.class)) {
            // Looks up the realm's column info for the class and casts it to the proxy's own
            // ColumnInfo subtype, which that proxy's copyOrUpdate requires. update, cache and
            // flags are passed through unchanged, and the result is cast back to E.
            one_credify_storage_entity_model_IdentityEntityRealmProxy.IdentityEntityColumnInfo columnInfo = (one_credify_storage_entity_model_IdentityEntityRealmProxy.IdentityEntityColumnInfo) realm.getSchema().getColumnInfo(IdentityEntity.class);
            return clazz.cast(one_credify_storage_entity_model_IdentityEntityRealmProxy.copyOrUpdate(realm, columnInfo, (IdentityEntity) obj, update, cache, flags));
        }
        if (clazz.equals(NameEntity.class)) {
            one_credify_storage_entity_model_NameEntityRealmProxy.NameEntityColumnInfo columnInfo = (one_credify_storage_entity_model_NameEntityRealmProxy.NameEntityColumnInfo) realm.getSchema().getColumnInfo(NameEntity.class);
            return clazz.cast(one_credify_storage_entity_model_NameEntityRealmProxy.copyOrUpdate(realm, columnInfo, (NameEntity) obj, update, cache, flags));
        }
        if (clazz.equals(AddressEntity.class)) {
            one_credify_storage_entity_model_AddressEntityRealmProxy.AddressEntityColumnInfo columnInfo = (one_credify_storage_entity_model_AddressEntityRealmProxy.AddressEntityColumnInfo) realm.getSchema().getColumnInfo(AddressEntity.class);
            return clazz.cast(one_credify_storage_entity_model_AddressEntityRealmProxy.copyOrUpdate(realm, columnInfo, (AddressEntity) obj, update, cache, flags));
        }
        if (clazz.equals(Entity.class)) {
            one_credify_storage_entity_model_EntityRealmProxy.EntityColumnInfo columnInfo = (one_credify_storage_entity_model_EntityRealmProxy.EntityColumnInfo) realm.getSchema().getColumnInfo(Entity.class);
            return clazz.cast(one_credify_storage_entity_model_EntityRealmProxy.copyOrUpdate(realm, columnInfo, (Entity) obj, update, cache, flags));
        }
        if (clazz.equals(SingleProfileEntity.class)) {
            one_credify_storage_entity_model_SingleProfileEntityRealmProxy.SingleProfileEntityColumnInfo columnInfo = (one_credify_storage_entity_model_SingleProfileEntityRealmProxy.SingleProfileEntityColumnInfo) realm.getSchema().getColumnInfo(SingleProfileEntity.class);
            return clazz.cast(one_credify_storage_entity_model_SingleProfileEntityRealmProxy.copyOrUpdate(realm, columnInfo, (SingleProfileEntity) obj, update, cache, flags));
        }
        if (clazz.equals(PhoneEntity.class)) {
            one_credify_storage_entity_model_PhoneEntityRealmProxy.PhoneEntityColumnInfo columnInfo = (one_credify_storage_entity_model_PhoneEntityRealmProxy.PhoneEntityColumnInfo) realm.getSchema().getColumnInfo(PhoneEntity.class);
            return clazz.cast(one_credify_storage_entity_model_PhoneEntityRealmProxy.copyOrUpdate(realm, columnInfo, (PhoneEntity) obj, update, cache, flags));
        }
        if (clazz.equals(GIIDEntity.class)) {
            one_credify_storage_entity_model_GIIDEntityRealmProxy.GIIDEntityColumnInfo columnInfo = (one_credify_storage_entity_model_GIIDEntityRealmProxy.GIIDEntityColumnInfo) realm.getSchema().getColumnInfo(GIIDEntity.class);
            return clazz.cast(one_credify_storage_entity_model_GIIDEntityRealmProxy.copyOrUpdate(realm, columnInfo, (GIIDEntity) obj, update, cache, flags));
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Inserts a single object through the matching proxy. The Long-valued cache is passed through
     * so the proxy can record and reuse entries across nested objects. Like copyOrUpdate, it
     * resolves proxies via their superclass and performs no checkClass.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(IdentityEntity.class)) {
            one_credify_storage_entity_model_IdentityEntityRealmProxy.insert(realm, (IdentityEntity) object, cache);
        } else if (clazz.equals(NameEntity.class)) {
            one_credify_storage_entity_model_NameEntityRealmProxy.insert(realm, (NameEntity) object, cache);
        } else if (clazz.equals(AddressEntity.class)) {
            one_credify_storage_entity_model_AddressEntityRealmProxy.insert(realm, (AddressEntity) object, cache);
        } else if (clazz.equals(Entity.class)) {
            one_credify_storage_entity_model_EntityRealmProxy.insert(realm, (Entity) object, cache);
        } else if (clazz.equals(SingleProfileEntity.class)) {
            one_credify_storage_entity_model_SingleProfileEntityRealmProxy.insert(realm, (SingleProfileEntity) object, cache);
        } else if (clazz.equals(PhoneEntity.class)) {
            one_credify_storage_entity_model_PhoneEntityRealmProxy.insert(realm, (PhoneEntity) object, cache);
        } else if (clazz.equals(GIIDEntity.class)) {
            one_credify_storage_entity_model_GIIDEntityRealmProxy.insert(realm, (GIIDEntity) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert that picks the target proxy from the first element only. It then hands the rest
     * of the collection to that proxy's iterator-taking insert, with one cache shared across the
     * whole call.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Sized to the collection, so a single map serves both the first element's insert and the
        // iterator insert of the remaining elements. Entries recorded for the first object are
        // therefore visible to the later ones.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips all routing: nothing is inserted and no exception is thrown,
        // even though no class could be determined.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(IdentityEntity.class)) {
                one_credify_storage_entity_model_IdentityEntityRealmProxy.insert(realm, (IdentityEntity) object, cache);
            } else if (clazz.equals(NameEntity.class)) {
                one_credify_storage_entity_model_NameEntityRealmProxy.insert(realm, (NameEntity) object, cache);
            } else if (clazz.equals(AddressEntity.class)) {
                one_credify_storage_entity_model_AddressEntityRealmProxy.insert(realm, (AddressEntity) object, cache);
            } else if (clazz.equals(Entity.class)) {
                one_credify_storage_entity_model_EntityRealmProxy.insert(realm, (Entity) object, cache);
            } else if (clazz.equals(SingleProfileEntity.class)) {
                one_credify_storage_entity_model_SingleProfileEntityRealmProxy.insert(realm, (SingleProfileEntity) object, cache);
            } else if (clazz.equals(PhoneEntity.class)) {
                one_credify_storage_entity_model_PhoneEntityRealmProxy.insert(realm, (PhoneEntity) object, cache);
            } else if (clazz.equals(GIIDEntity.class)) {
                one_credify_storage_entity_model_GIIDEntityRealmProxy.insert(realm, (GIIDEntity) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator has already been advanced past the first element, so the proxy's
            // iterator insert sees elements two onward exactly once. For three NameEntity objects
            // this gives one single insert followed by one iterator call covering the other two. A
            // one-element collection stops after the single insert.
            if (iterator.hasNext()) {
                // the rest of elements should share the same clazz
                if (clazz.equals(IdentityEntity.class)) {
                    one_credify_storage_entity_model_IdentityEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NameEntity.class)) {
                    one_credify_storage_entity_model_NameEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AddressEntity.class)) {
                    one_credify_storage_entity_model_AddressEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Entity.class)) {
                    one_credify_storage_entity_model_EntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SingleProfileEntity.class)) {
                    one_credify_storage_entity_model_SingleProfileEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PhoneEntity.class)) {
                    one_credify_storage_entity_model_PhoneEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(GIIDEntity.class)) {
                    one_credify_storage_entity_model_GIIDEntityRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object insert-or-update, routed the same way as insert: proxies resolve through their
     * superclass, there is no checkClass, and the cache is passed through untouched.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(IdentityEntity.class)) {
            one_credify_storage_entity_model_IdentityEntityRealmProxy.insertOrUpdate(realm, (IdentityEntity) obj, cache);
        } else if (clazz.equals(NameEntity.class)) {
            one_credify_storage_entity_model_NameEntityRealmProxy.insertOrUpdate(realm, (NameEntity) obj, cache);
        } else if (clazz.equals(AddressEntity.class)) {
            one_credify_storage_entity_model_AddressEntityRealmProxy.insertOrUpdate(realm, (AddressEntity) obj, cache);
        } else if (clazz.equals(Entity.class)) {
            one_credify_storage_entity_model_EntityRealmProxy.insertOrUpdate(realm, (Entity) obj, cache);
        } else if (clazz.equals(SingleProfileEntity.class)) {
            one_credify_storage_entity_model_SingleProfileEntityRealmProxy.insertOrUpdate(realm, (SingleProfileEntity) obj, cache);
        } else if (clazz.equals(PhoneEntity.class)) {
            one_credify_storage_entity_model_PhoneEntityRealmProxy.insertOrUpdate(realm, (PhoneEntity) obj, cache);
        } else if (clazz.equals(GIIDEntity.class)) {
            one_credify_storage_entity_model_GIIDEntityRealmProxy.insertOrUpdate(realm, (GIIDEntity) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert-or-update with the same shape as the bulk insert. The first element selects the
     * proxy and gets the single-object call. The rest go through that proxy's iterator-taking
     * insertOrUpdate, sharing one cache. An empty collection does nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(IdentityEntity.class)) {
                one_credify_storage_entity_model_IdentityEntityRealmProxy.insertOrUpdate(realm, (IdentityEntity) object, cache);
            } else if (clazz.equals(NameEntity.class)) {
                one_credify_storage_entity_model_NameEntityRealmProxy.insertOrUpdate(realm, (NameEntity) object, cache);
            } else if (clazz.equals(AddressEntity.class)) {
                one_credify_storage_entity_model_AddressEntityRealmProxy.insertOrUpdate(realm, (AddressEntity) object, cache);
            } else if (clazz.equals(Entity.class)) {
                one_credify_storage_entity_model_EntityRealmProxy.insertOrUpdate(realm, (Entity) object, cache);
            } else if (clazz.equals(SingleProfileEntity.class)) {
                one_credify_storage_entity_model_SingleProfileEntityRealmProxy.insertOrUpdate(realm, (SingleProfileEntity) object, cache);
            } else if (clazz.equals(PhoneEntity.class)) {
                one_credify_storage_entity_model_PhoneEntityRealmProxy.insertOrUpdate(realm, (PhoneEntity) object, cache);
            } else if (clazz.equals(GIIDEntity.class)) {
                one_credify_storage_entity_model_GIIDEntityRealmProxy.insertOrUpdate(realm, (GIIDEntity) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // As in the bulk insert, a collection of exactly one element ends here, and the
            // iterator call is made only when elements remain after the first.
            if (iterator.hasNext()) {
                // the rest of elements should share the same clazz
                if (clazz.equals(IdentityEntity.class)) {
                    one_credify_storage_entity_model_IdentityEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NameEntity.class)) {
                    one_credify_storage_entity_model_NameEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AddressEntity.class)) {
                    one_credify_storage_entity_model_AddressEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Entity.class)) {
                    one_credify_storage_entity_model_EntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SingleProfileEntity.class)) {
                    one_credify_storage_entity_model_SingleProfileEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PhoneEntity.class)) {
                    one_credify_storage_entity_model_PhoneEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(GIIDEntity.class)) {
                    one_credify_storage_entity_model_GIIDEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates an object of clazz from a JSONObject via the matching proxy, passing the
     * update flag through. Any JSONException the proxy raises propagates unchanged to the caller.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        checkClass(clazz);

        if (clazz.equals(IdentityEntity.class)) {
            return clazz.cast(one_credify_storage_entity_model_IdentityEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(NameEntity.class)) {
            return clazz.cast(one_credify_storage_entity_model_NameEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(AddressEntity.class)) {
            return clazz.cast(one_credify_storage_entity_model_AddressEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(Entity.class)) {
            return clazz.cast(one_credify_storage_entity_model_EntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(SingleProfileEntity.class)) {
            return clazz.cast(one_credify_storage_entity_model_SingleProfileEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(PhoneEntity.class)) {
            return clazz.cast(one_credify_storage_entity_model_PhoneEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(GIIDEntity.class)) {
            return clazz.cast(one_credify_storage_entity_model_GIIDEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Reads one object of clazz from a streaming JsonReader through the matching proxy. Unlike the
     * JSONObject variant there is no update flag, and any IOException from reading propagates to
     * the caller.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        checkClass(clazz);

        if (clazz.equals(IdentityEntity.class)) {
            return clazz.cast(one_credify_storage_entity_model_IdentityEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(NameEntity.class)) {
            return clazz.cast(one_credify_storage_entity_model_NameEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(AddressEntity.class)) {
            return clazz.cast(one_credify_storage_entity_model_AddressEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(Entity.class)) {
            return clazz.cast(one_credify_storage_entity_model_EntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(SingleProfileEntity.class)) {
            return clazz.cast(one_credify_storage_entity_model_SingleProfileEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(PhoneEntity.class)) {
            return clazz.cast(one_credify_storage_entity_model_PhoneEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(GIIDEntity.class)) {
            return clazz.cast(one_credify_storage_entity_model_GIIDEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Produces an unmanaged copy of a managed object through the matching proxy, with the caller's
     * maxDepth and cache. The class is taken from getSuperclass unconditionally, so a plain model
     * instance resolves to its own parent type, matches none of the seven, and ends in
     * getMissingProxyClassException.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(IdentityEntity.class)) {
            // Every branch passes the literal 0 just before maxDepth, so the proxy's copy always
            // starts from that same value whichever class is being copied.
            return clazz.cast(one_credify_storage_entity_model_IdentityEntityRealmProxy.createDetachedCopy((IdentityEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(NameEntity.class)) {
            return clazz.cast(one_credify_storage_entity_model_NameEntityRealmProxy.createDetachedCopy((NameEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(AddressEntity.class)) {
            return clazz.cast(one_credify_storage_entity_model_AddressEntityRealmProxy.createDetachedCopy((AddressEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(Entity.class)) {
            return clazz.cast(one_credify_storage_entity_model_EntityRealmProxy.createDetachedCopy((Entity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(SingleProfileEntity.class)) {
            return clazz.cast(one_credify_storage_entity_model_SingleProfileEntityRealmProxy.createDetachedCopy((SingleProfileEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(PhoneEntity.class)) {
            return clazz.cast(one_credify_storage_entity_model_PhoneEntityRealmProxy.createDetachedCopy((PhoneEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(GIIDEntity.class)) {
            return clazz.cast(one_credify_storage_entity_model_GIIDEntityRealmProxy.createDetachedCopy((GIIDEntity) realmObject, 0, maxDepth, cache));
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Reports false for all seven classes, so none is treated as embedded. Calling clazz.equals
     * means a null clazz throws NullPointerException, and any class outside the seven reaches the
     * final throw.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(IdentityEntity.class)) {
            return false;
        }
        if (clazz.equals(NameEntity.class)) {
            return false;
        }
        if (clazz.equals(AddressEntity.class)) {
            return false;
        }
        if (clazz.equals(Entity.class)) {
            return false;
        }
        if (clazz.equals(SingleProfileEntity.class)) {
            return false;
        }
        if (clazz.equals(PhoneEntity.class)) {
            return false;
        }
        if (clazz.equals(GIIDEntity.class)) {
            return false;
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Never returns normally: each of the seven classes throws getNotEmbeddedClassException, which
     * matches isEmbedded returning false for all of them. Any other class throws
     * getMissingProxyClassException.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The class comes from managedObject's superclass, so managedObject is expected to be a
        // proxy instance; unmanagedObject, cache and flags are not read on any path.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedObject.getClass().getSuperclass();

        if (clazz.equals(IdentityEntity.class)) {
            // The exception receives the fully qualified class name as a literal string, not
            // clazz.getName(), so the message text is fixed per branch.
            throw getNotEmbeddedClassException("one.credify.storage.entity.model.IdentityEntity");
        }
        if (clazz.equals(NameEntity.class)) {
            throw getNotEmbeddedClassException("one.credify.storage.entity.model.NameEntity");
        }
        if (clazz.equals(AddressEntity.class)) {
            throw getNotEmbeddedClassException("one.credify.storage.entity.model.AddressEntity");
        }
        if (clazz.equals(Entity.class)) {
            throw getNotEmbeddedClassException("one.credify.storage.entity.model.Entity");
        }
        if (clazz.equals(SingleProfileEntity.class)) {
            throw getNotEmbeddedClassException("one.credify.storage.entity.model.SingleProfileEntity");
        }
        if (clazz.equals(PhoneEntity.class)) {
            throw getNotEmbeddedClassException("one.credify.storage.entity.model.PhoneEntity");
        }
        if (clazz.equals(GIIDEntity.class)) {
            throw getNotEmbeddedClassException("one.credify.storage.entity.model.GIIDEntity");
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Always returns true, with no condition or state consulted.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
