/*
 * Routes the framework's generic persistence calls to the per-model proxy classes for the eight
 * model classes of this module. Each method first settles on a model class, either from its
 * argument or from the object's runtime class (stepping up to the superclass when the object is a
 * proxy). It then walks a fixed chain of equality checks and calls the matching proxy's static
 * method, throwing the mediator's missing-proxy exception when no class matches. MODEL_CLASSES is
 * built once at class load and shared with every caller of getModelClasses. The same eight classes
 * are repeated in every dispatch chain, so adding or removing a model means editing each method in
 * step. newInstance passes its arguments to the proxy constructors through a per-thread context
 * that is set before construction and cleared afterwards.
 */
package io.realm;

import java.util.Iterator;

/**
 * Mediator for this module, extending the library's RealmProxyMediator; it holds no per-instance
 * state, only the static class set, so one instance can serve any number of calls.
 */
@io.realm.annotations.RealmModule
class DefaultRealmModuleMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * The set of model classes this module manages, returned as-is by getModelClasses. It is the
     * source of truth for which classes belong to the schema, and it must list exactly the classes
     * handled by the dispatch chains below, or lookups will throw for a class the set claims to
     * contain.
     */
    private static final java.util.Set<Class<? extends io.realm.RealmModel>> MODEL_CLASSES;
    static {
        // A mutable HashSet is filled first and only published after all eight classes are added,
        // so no caller can ever observe a partly built set; iteration order of the set is not
        // defined.
        java.util.Set<Class<? extends io.realm.RealmModel>> modelClasses = new java.util.HashSet<Class<? extends io.realm.RealmModel>>(8);
        modelClasses.add(one.credify.storage.b.a.AddressEntity.class);
        modelClasses.add(one.credify.storage.b.a.NameEntity.class);
        modelClasses.add(one.credify.storage.b.a.IdentityEntity.class);
        modelClasses.add(one.credify.storage.b.a.PhoneEntity.class);
        modelClasses.add(one.credify.storage.b.a.SingleProfileEntity.class);
        modelClasses.add(one.credify.storage.b.a.GIIDEntity.class);
        modelClasses.add(one.credify.storage.b.a.Entity.class);
        modelClasses.add(one.credify.storage.a.a.ClaimEntity.class);
        // Only the unmodifiable wrapper is stored, and the mutable local goes out of scope here,
        // so nothing can add or remove classes after class initialization.
        MODEL_CLASSES = java.util.Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds the expected schema description for every model class by asking each proxy's
     * createExpectedObjectSchemaInfo, keyed by the model class. The keys are the same eight
     * classes as MODEL_CLASSES, so a class added to one must be added to the other.
     */
    @Override
    public java.util.Map<Class<? extends io.realm.RealmModel>, io.realm.internal.OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new map is created on every call rather than cached, so callers receive their own map
        // and may modify it without affecting later calls.
        final java.util.Map<Class<? extends io.realm.RealmModel>, io.realm.internal.OsObjectSchemaInfo> infoMap = new java.util.HashMap<Class<? extends io.realm.RealmModel>, io.realm.internal.OsObjectSchemaInfo>(8);
        final io.realm.internal.OsObjectSchemaInfo expectedObjectSchemaInfoAddressEntity = AddressEntityRealmProxy.createExpectedObjectSchemaInfo();
        infoMap.put(one.credify.storage.b.a.AddressEntity.class, expectedObjectSchemaInfoAddressEntity);
        final io.realm.internal.OsObjectSchemaInfo expectedObjectSchemaInfoNameEntity = NameEntityRealmProxy.createExpectedObjectSchemaInfo();
        infoMap.put(one.credify.storage.b.a.NameEntity.class, expectedObjectSchemaInfoNameEntity);
        final io.realm.internal.OsObjectSchemaInfo expectedObjectSchemaInfoIdentityEntity = IdentityEntityRealmProxy.createExpectedObjectSchemaInfo();
        infoMap.put(one.credify.storage.b.a.IdentityEntity.class, expectedObjectSchemaInfoIdentityEntity);
        final io.realm.internal.OsObjectSchemaInfo expectedObjectSchemaInfoPhoneEntity = PhoneEntityRealmProxy.createExpectedObjectSchemaInfo();
        infoMap.put(one.credify.storage.b.a.PhoneEntity.class, expectedObjectSchemaInfoPhoneEntity);
        final io.realm.internal.OsObjectSchemaInfo expectedObjectSchemaInfoSingleProfileEntity = SingleProfileEntityRealmProxy.createExpectedObjectSchemaInfo();
        infoMap.put(one.credify.storage.b.a.SingleProfileEntity.class, expectedObjectSchemaInfoSingleProfileEntity);
        final io.realm.internal.OsObjectSchemaInfo expectedObjectSchemaInfoGIIDEntity = GIIDEntityRealmProxy.createExpectedObjectSchemaInfo();
        infoMap.put(one.credify.storage.b.a.GIIDEntity.class, expectedObjectSchemaInfoGIIDEntity);
        final io.realm.internal.OsObjectSchemaInfo expectedObjectSchemaInfoEntity = EntityRealmProxy.createExpectedObjectSchemaInfo();
        infoMap.put(one.credify.storage.b.a.Entity.class, expectedObjectSchemaInfoEntity);
        final io.realm.internal.OsObjectSchemaInfo expectedObjectSchemaInfoClaimEntity = ClaimEntityRealmProxy.createExpectedObjectSchemaInfo();
        infoMap.put(one.credify.storage.a.a.ClaimEntity.class, expectedObjectSchemaInfoClaimEntity);
        // The returned map always holds eight entries, one per model class, each freshly created
        // by its proxy.
        return infoMap;
    }

    /**
     * Returns the proxy-specific ColumnInfo subclass for the given model class, built from the
     * supplied schema info. Callers that later cast the result, such as copyOrUpdate, depend on
     * the exact subclass returned here matching the class.
     */
    @Override
    public io.realm.internal.ColumnInfo createColumnInfo(Class<? extends io.realm.RealmModel> clazz, io.realm.internal.OsSchemaInfo schemaInfo) {
        // The library's class check runs before any comparison, so its own rejection of bad input
        // happens before the chain is reached.
        io.realm.internal.RealmProxyMediator.checkClass(clazz);
        // Class.equals is identity on Class objects, so only the exact model class matches;
        // passing a proxy class or any other subclass falls through every test to the exception at
        // the end.
        if (clazz.equals(one.credify.storage.b.a.AddressEntity.class)) {
            return new AddressEntityColumnInfo(schemaInfo);
        }
        if (clazz.equals(one.credify.storage.b.a.NameEntity.class)) {
            return new NameEntityColumnInfo(schemaInfo);
        }
        if (clazz.equals(one.credify.storage.b.a.IdentityEntity.class)) {
            return new IdentityEntityColumnInfo(schemaInfo);
        }
        if (clazz.equals(one.credify.storage.b.a.PhoneEntity.class)) {
            return new PhoneEntityColumnInfo(schemaInfo);
        }
        if (clazz.equals(one.credify.storage.b.a.SingleProfileEntity.class)) {
            return new SingleProfileEntityColumnInfo(schemaInfo);
        }
        if (clazz.equals(one.credify.storage.b.a.GIIDEntity.class)) {
            return new GIIDEntityColumnInfo(schemaInfo);
        }
        if (clazz.equals(one.credify.storage.b.a.Entity.class)) {
            return new EntityColumnInfo(schemaInfo);
        }
        if (clazz.equals(one.credify.storage.a.a.ClaimEntity.class)) {
            return new ClaimEntityColumnInfo(schemaInfo);
        }
        // Reached only for a class that is none of the eight, which means the class does not
        // belong to this module.
        throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    /**
     * Maps each model class to a fixed name string. The names are literals rather than results of
     * Class.getSimpleName, so renaming a model class in code leaves the returned name unchanged;
     * for example AddressEntity always yields "AddressEntity".
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends io.realm.RealmModel> clazz) {
        io.realm.internal.RealmProxyMediator.checkClass(clazz);
        if (clazz.equals(one.credify.storage.b.a.AddressEntity.class)) {
            return "AddressEntity";
        }
        if (clazz.equals(one.credify.storage.b.a.NameEntity.class)) {
            return "NameEntity";
        }
        if (clazz.equals(one.credify.storage.b.a.IdentityEntity.class)) {
            return "IdentityEntity";
        }
        if (clazz.equals(one.credify.storage.b.a.PhoneEntity.class)) {
            return "PhoneEntity";
        }
        if (clazz.equals(one.credify.storage.b.a.SingleProfileEntity.class)) {
            return "SingleProfileEntity";
        }
        if (clazz.equals(one.credify.storage.b.a.GIIDEntity.class)) {
            return "GIIDEntity";
        }
        if (clazz.equals(one.credify.storage.b.a.Entity.class)) {
            return "Entity";
        }
        if (clazz.equals(one.credify.storage.a.a.ClaimEntity.class)) {
            return "ClaimEntity";
        }
        // Unknown classes throw instead of returning null, so callers never have to handle a
        // missing name.
        throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    /**
     * Creates a new proxy instance of the requested model class bound to a row. The proxy
     * constructors take no arguments, so the binding data travels through a per-thread context
     * object instead of the constructor.
     */
    @Override
    public <E extends io.realm.RealmModel> E newInstance(Class<E> clazz, Object baseRealm, io.realm.internal.Row row, io.realm.internal.ColumnInfo columnInfo, boolean acceptDefaultValue, java.util.List<String> excludeFields) {
        // Fetches the context belonging to the current thread, so concurrent calls on different
        // threads do not see each other's row or column info.
        final io.realm.BaseRealm.RealmObjectContext objectContext = io.realm.BaseRealm.objectContext.get();
        try {
            // The realm, row, column info, default-value flag and excluded field list are stored
            // before any proxy is constructed; constructing first would leave the new proxy
            // without this data in the context.
            objectContext.set((io.realm.BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The class check runs after the context is set, which is harmless because the finally
            // block clears the context whether the check passes or throws.
            io.realm.internal.RealmProxyMediator.checkClass(clazz);
            if (clazz.equals(one.credify.storage.b.a.AddressEntity.class)) {
                // clazz.cast succeeds here because the proxy instance is an AddressEntity; if it
                // were not, the cast would throw ClassCastException rather than return a wrong
                // type.
                return clazz.cast(new AddressEntityRealmProxy());
            }
            if (clazz.equals(one.credify.storage.b.a.NameEntity.class)) {
                return clazz.cast(new NameEntityRealmProxy());
            }
            if (clazz.equals(one.credify.storage.b.a.IdentityEntity.class)) {
                return clazz.cast(new IdentityEntityRealmProxy());
            }
            if (clazz.equals(one.credify.storage.b.a.PhoneEntity.class)) {
                return clazz.cast(new PhoneEntityRealmProxy());
            }
            if (clazz.equals(one.credify.storage.b.a.SingleProfileEntity.class)) {
                return clazz.cast(new SingleProfileEntityRealmProxy());
            }
            if (clazz.equals(one.credify.storage.b.a.GIIDEntity.class)) {
                return clazz.cast(new GIIDEntityRealmProxy());
            }
            if (clazz.equals(one.credify.storage.b.a.Entity.class)) {
                return clazz.cast(new EntityRealmProxy());
            }
            if (clazz.equals(one.credify.storage.a.a.ClaimEntity.class)) {
                return clazz.cast(new ClaimEntityRealmProxy());
            }
            // Reached for a class outside the module; the finally block still runs, so the context
            // is cleared even on this path.
            throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
        } finally {
            // Clearing in finally guarantees that a failed or successful call never leaves a stale
            // realm or row in this thread's context for the next newInstance call.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set itself rather than a copy; any attempt to change it
     * throws UnsupportedOperationException.
     */
    @Override
    public java.util.Set<Class<? extends io.realm.RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm or updates its stored counterpart by dispatching to the
     * proxy's copyOrUpdate with that class's column info. Unlike createColumnInfo there is no
     * class check first, so an unknown class is reported only by the exception at the end.
     */
    @Override
    public <E extends io.realm.RealmModel> E copyOrUpdate(io.realm.Realm realm, E obj, boolean update, java.util.Map<io.realm.RealmModel,io.realm.internal.RealmObjectProxy> cache, java.util.Set<io.realm.ImportFlag> flags) {
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) (obj instanceof io.realm.internal.RealmObjectProxy ? obj.getClass().getSuperclass() : obj.getClass());
        if (clazz.equals(one.credify.storage.b.a.AddressEntity.class)) {
            // Column info is looked up from the realm's schema on each call and cast to the
            // class-specific type; this cast relies on createColumnInfo having produced an
            // AddressEntityColumnInfo for this class.
            AddressEntityColumnInfo columnInfo = (AddressEntityColumnInfo) realm.getSchema().getColumnInfo(one.credify.storage.b.a.AddressEntity.class);
            // The update flag, identity cache and import flags are passed through unchanged, so
            // their meaning is decided entirely by the proxy.
            return clazz.cast(AddressEntityRealmProxy.copyOrUpdate(realm, columnInfo, (one.credify.storage.b.a.AddressEntity) obj, update, cache, flags));
        }
        if (clazz.equals(one.credify.storage.b.a.NameEntity.class)) {
            NameEntityColumnInfo columnInfo = (NameEntityColumnInfo) realm.getSchema().getColumnInfo(one.credify.storage.b.a.NameEntity.class);
            return clazz.cast(NameEntityRealmProxy.copyOrUpdate(realm, columnInfo, (one.credify.storage.b.a.NameEntity) obj, update, cache, flags));
        }
        if (clazz.equals(one.credify.storage.b.a.IdentityEntity.class)) {
            IdentityEntityColumnInfo columnInfo = (IdentityEntityColumnInfo) realm.getSchema().getColumnInfo(one.credify.storage.b.a.IdentityEntity.class);
            return clazz.cast(IdentityEntityRealmProxy.copyOrUpdate(realm, columnInfo, (one.credify.storage.b.a.IdentityEntity) obj, update, cache, flags));
        }
        if (clazz.equals(one.credify.storage.b.a.PhoneEntity.class)) {
            PhoneEntityColumnInfo columnInfo = (PhoneEntityColumnInfo) realm.getSchema().getColumnInfo(one.credify.storage.b.a.PhoneEntity.class);
            return clazz.cast(PhoneEntityRealmProxy.copyOrUpdate(realm, columnInfo, (one.credify.storage.b.a.PhoneEntity) obj, update, cache, flags));
        }
        if (clazz.equals(one.credify.storage.b.a.SingleProfileEntity.class)) {
            SingleProfileEntityColumnInfo columnInfo = (SingleProfileEntityColumnInfo) realm.getSchema().getColumnInfo(one.credify.storage.b.a.SingleProfileEntity.class);
            return clazz.cast(SingleProfileEntityRealmProxy.copyOrUpdate(realm, columnInfo, (one.credify.storage.b.a.SingleProfileEntity) obj, update, cache, flags));
        }
        if (clazz.equals(one.credify.storage.b.a.GIIDEntity.class)) {
            GIIDEntityColumnInfo columnInfo = (GIIDEntityColumnInfo) realm.getSchema().getColumnInfo(one.credify.storage.b.a.GIIDEntity.class);
            return clazz.cast(GIIDEntityRealmProxy.copyOrUpdate(realm, columnInfo, (one.credify.storage.b.a.GIIDEntity) obj, update, cache, flags));
        }
        if (clazz.equals(one.credify.storage.b.a.Entity.class)) {
            EntityColumnInfo columnInfo = (EntityColumnInfo) realm.getSchema().getColumnInfo(one.credify.storage.b.a.Entity.class);
            return clazz.cast(EntityRealmProxy.copyOrUpdate(realm, columnInfo, (one.credify.storage.b.a.Entity) obj, update, cache, flags));
        }
        if (clazz.equals(one.credify.storage.a.a.ClaimEntity.class)) {
            ClaimEntityColumnInfo columnInfo = (ClaimEntityColumnInfo) realm.getSchema().getColumnInfo(one.credify.storage.a.a.ClaimEntity.class);
            return clazz.cast(ClaimEntityRealmProxy.copyOrUpdate(realm, columnInfo, (one.credify.storage.a.a.ClaimEntity) obj, update, cache, flags));
        }
        throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    /**
     * Inserts one object through the matching proxy's insert. The cache map belongs to the caller
     * and is passed through, so several calls made with the same map share it.
     */
    @Override
    public void insert(io.realm.Realm realm, io.realm.RealmModel object, java.util.Map<io.realm.RealmModel,Long> cache) {
        @SuppressWarnings("unchecked")
        Class<io.realm.RealmModel> clazz = (Class<io.realm.RealmModel>) ((object instanceof io.realm.internal.RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(one.credify.storage.b.a.AddressEntity.class)) {
            AddressEntityRealmProxy.insert(realm, (one.credify.storage.b.a.AddressEntity) object, cache);
        } else if (clazz.equals(one.credify.storage.b.a.NameEntity.class)) {
            NameEntityRealmProxy.insert(realm, (one.credify.storage.b.a.NameEntity) object, cache);
        } else if (clazz.equals(one.credify.storage.b.a.IdentityEntity.class)) {
            IdentityEntityRealmProxy.insert(realm, (one.credify.storage.b.a.IdentityEntity) object, cache);
        } else if (clazz.equals(one.credify.storage.b.a.PhoneEntity.class)) {
            PhoneEntityRealmProxy.insert(realm, (one.credify.storage.b.a.PhoneEntity) object, cache);
        } else if (clazz.equals(one.credify.storage.b.a.SingleProfileEntity.class)) {
            SingleProfileEntityRealmProxy.insert(realm, (one.credify.storage.b.a.SingleProfileEntity) object, cache);
        } else if (clazz.equals(one.credify.storage.b.a.GIIDEntity.class)) {
            GIIDEntityRealmProxy.insert(realm, (one.credify.storage.b.a.GIIDEntity) object, cache);
        } else if (clazz.equals(one.credify.storage.b.a.Entity.class)) {
            EntityRealmProxy.insert(realm, (one.credify.storage.b.a.Entity) object, cache);
        } else if (clazz.equals(one.credify.storage.a.a.ClaimEntity.class)) {
            ClaimEntityRealmProxy.insert(realm, (one.credify.storage.a.a.ClaimEntity) object, cache);
        } else {
            // Thrown only after every known class has failed to match, so no insert is attempted
            // for an unknown class.
            throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection. Only the first element's class picks the proxy; that element
     * goes through the single-object insert, and every remaining element is handed as one iterator
     * to the same proxy's bulk insert. An empty collection does nothing and throws nothing.
     */
    @Override
    public void insert(io.realm.Realm realm, java.util.Collection<? extends io.realm.RealmModel> objects) {
        Iterator<? extends io.realm.RealmModel> iterator = objects.iterator();
        // One cache sized to the collection is shared by the single insert and the bulk insert
        // that follows, so both calls work against the same map.
        java.util.Map<io.realm.RealmModel, Long> cache = new java.util.HashMap<io.realm.RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            // The iterator is advanced here, so by the time the bulk call runs it starts at the
            // second element.
            io.realm.RealmModel object = iterator.next();
            @SuppressWarnings("unchecked")
            Class<io.realm.RealmModel> clazz = (Class<io.realm.RealmModel>) ((object instanceof io.realm.internal.RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(one.credify.storage.b.a.AddressEntity.class)) {
                AddressEntityRealmProxy.insert(realm, (one.credify.storage.b.a.AddressEntity) object, cache);
            } else if (clazz.equals(one.credify.storage.b.a.NameEntity.class)) {
                NameEntityRealmProxy.insert(realm, (one.credify.storage.b.a.NameEntity) object, cache);
            } else if (clazz.equals(one.credify.storage.b.a.IdentityEntity.class)) {
                IdentityEntityRealmProxy.insert(realm, (one.credify.storage.b.a.IdentityEntity) object, cache);
            } else if (clazz.equals(one.credify.storage.b.a.PhoneEntity.class)) {
                PhoneEntityRealmProxy.insert(realm, (one.credify.storage.b.a.PhoneEntity) object, cache);
            } else if (clazz.equals(one.credify.storage.b.a.SingleProfileEntity.class)) {
                SingleProfileEntityRealmProxy.insert(realm, (one.credify.storage.b.a.SingleProfileEntity) object, cache);
            } else if (clazz.equals(one.credify.storage.b.a.GIIDEntity.class)) {
                GIIDEntityRealmProxy.insert(realm, (one.credify.storage.b.a.GIIDEntity) object, cache);
            } else if (clazz.equals(one.credify.storage.b.a.Entity.class)) {
                EntityRealmProxy.insert(realm, (one.credify.storage.b.a.Entity) object, cache);
            } else if (clazz.equals(one.credify.storage.a.a.ClaimEntity.class)) {
                ClaimEntityRealmProxy.insert(realm, (one.credify.storage.a.a.ClaimEntity) object, cache);
            } else {
                throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
            }
            // The bulk call happens only when elements remain. For example a collection of three
            // ClaimEntity objects sends the first to the single insert and the remaining two to
            // ClaimEntityRealmProxy's iterator-based insert; a one-element collection never
            // reaches the bulk call.
            if (iterator.hasNext()) {
                // clazz is tested again to choose the bulk method; it is the class already matched
                // above, because an unmatched class would have thrown before reaching this point.
                if (clazz.equals(one.credify.storage.b.a.AddressEntity.class)) {
                    AddressEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(one.credify.storage.b.a.NameEntity.class)) {
                    NameEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(one.credify.storage.b.a.IdentityEntity.class)) {
                    IdentityEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(one.credify.storage.b.a.PhoneEntity.class)) {
                    PhoneEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(one.credify.storage.b.a.SingleProfileEntity.class)) {
                    SingleProfileEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(one.credify.storage.b.a.GIIDEntity.class)) {
                    GIIDEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(one.credify.storage.b.a.Entity.class)) {
                    EntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(one.credify.storage.a.a.ClaimEntity.class)) {
                    ClaimEntityRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Inserts one object, or updates its stored version, through the matching proxy's
     * insertOrUpdate, passing the caller's cache unchanged; dispatch mirrors the single-object
     * insert.
     */
    @Override
    public void insertOrUpdate(io.realm.Realm realm, io.realm.RealmModel obj, java.util.Map<io.realm.RealmModel,Long> cache) {
        @SuppressWarnings("unchecked")
        Class<io.realm.RealmModel> clazz = (Class<io.realm.RealmModel>) ((obj instanceof io.realm.internal.RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(one.credify.storage.b.a.AddressEntity.class)) {
            AddressEntityRealmProxy.insertOrUpdate(realm, (one.credify.storage.b.a.AddressEntity) obj, cache);
        } else if (clazz.equals(one.credify.storage.b.a.NameEntity.class)) {
            NameEntityRealmProxy.insertOrUpdate(realm, (one.credify.storage.b.a.NameEntity) obj, cache);
        } else if (clazz.equals(one.credify.storage.b.a.IdentityEntity.class)) {
            IdentityEntityRealmProxy.insertOrUpdate(realm, (one.credify.storage.b.a.IdentityEntity) obj, cache);
        } else if (clazz.equals(one.credify.storage.b.a.PhoneEntity.class)) {
            PhoneEntityRealmProxy.insertOrUpdate(realm, (one.credify.storage.b.a.PhoneEntity) obj, cache);
        } else if (clazz.equals(one.credify.storage.b.a.SingleProfileEntity.class)) {
            SingleProfileEntityRealmProxy.insertOrUpdate(realm, (one.credify.storage.b.a.SingleProfileEntity) obj, cache);
        } else if (clazz.equals(one.credify.storage.b.a.GIIDEntity.class)) {
            GIIDEntityRealmProxy.insertOrUpdate(realm, (one.credify.storage.b.a.GIIDEntity) obj, cache);
        } else if (clazz.equals(one.credify.storage.b.a.Entity.class)) {
            EntityRealmProxy.insertOrUpdate(realm, (one.credify.storage.b.a.Entity) obj, cache);
        } else if (clazz.equals(one.credify.storage.a.a.ClaimEntity.class)) {
            ClaimEntityRealmProxy.insertOrUpdate(realm, (one.credify.storage.a.a.ClaimEntity) obj, cache);
        } else {
            throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection version of insertOrUpdate, following the same first-element dispatch as the
     * collection insert. The first element goes to the single-object method, and the rest go to
     * the iterator-based method of the same proxy.
     */
    @Override
    public void insertOrUpdate(io.realm.Realm realm, java.util.Collection<? extends io.realm.RealmModel> objects) {
        Iterator<? extends io.realm.RealmModel> iterator = objects.iterator();
        // A fresh cache is created for each call, so nothing carries over between separate
        // collection calls.
        java.util.Map<io.realm.RealmModel, Long> cache = new java.util.HashMap<io.realm.RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            io.realm.RealmModel object = iterator.next();
            @SuppressWarnings("unchecked")
            Class<io.realm.RealmModel> clazz = (Class<io.realm.RealmModel>) ((object instanceof io.realm.internal.RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(one.credify.storage.b.a.AddressEntity.class)) {
                AddressEntityRealmProxy.insertOrUpdate(realm, (one.credify.storage.b.a.AddressEntity) object, cache);
            } else if (clazz.equals(one.credify.storage.b.a.NameEntity.class)) {
                NameEntityRealmProxy.insertOrUpdate(realm, (one.credify.storage.b.a.NameEntity) object, cache);
            } else if (clazz.equals(one.credify.storage.b.a.IdentityEntity.class)) {
                IdentityEntityRealmProxy.insertOrUpdate(realm, (one.credify.storage.b.a.IdentityEntity) object, cache);
            } else if (clazz.equals(one.credify.storage.b.a.PhoneEntity.class)) {
                PhoneEntityRealmProxy.insertOrUpdate(realm, (one.credify.storage.b.a.PhoneEntity) object, cache);
            } else if (clazz.equals(one.credify.storage.b.a.SingleProfileEntity.class)) {
                SingleProfileEntityRealmProxy.insertOrUpdate(realm, (one.credify.storage.b.a.SingleProfileEntity) object, cache);
            } else if (clazz.equals(one.credify.storage.b.a.GIIDEntity.class)) {
                GIIDEntityRealmProxy.insertOrUpdate(realm, (one.credify.storage.b.a.GIIDEntity) object, cache);
            } else if (clazz.equals(one.credify.storage.b.a.Entity.class)) {
                EntityRealmProxy.insertOrUpdate(realm, (one.credify.storage.b.a.Entity) object, cache);
            } else if (clazz.equals(one.credify.storage.a.a.ClaimEntity.class)) {
                ClaimEntityRealmProxy.insertOrUpdate(realm, (one.credify.storage.a.a.ClaimEntity) object, cache);
            } else {
                throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
            }
            // As in insert, the iterator is already past the first element, so the bulk call
            // receives only the remaining elements, and it is skipped entirely for a one-element
            // collection.
            if (iterator.hasNext()) {
                if (clazz.equals(one.credify.storage.b.a.AddressEntity.class)) {
                    AddressEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(one.credify.storage.b.a.NameEntity.class)) {
                    NameEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(one.credify.storage.b.a.IdentityEntity.class)) {
                    IdentityEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(one.credify.storage.b.a.PhoneEntity.class)) {
                    PhoneEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(one.credify.storage.b.a.SingleProfileEntity.class)) {
                    SingleProfileEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(one.credify.storage.b.a.GIIDEntity.class)) {
                    GIIDEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(one.credify.storage.b.a.Entity.class)) {
                    EntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(one.credify.storage.a.a.ClaimEntity.class)) {
                    ClaimEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object from a JSONObject through the matching proxy, and propagates any
     * JSONException the proxy throws.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, io.realm.Realm realm, org.json.JSONObject json, boolean update)
        throws org.json.JSONException {
        io.realm.internal.RealmProxyMediator.checkClass(clazz);
        if (clazz.equals(one.credify.storage.b.a.AddressEntity.class)) {
            // Called without the update flag, so for AddressEntity the update argument has no
            // effect on the call; the same holds for NameEntity, PhoneEntity, SingleProfileEntity
            // and GIIDEntity.
            return clazz.cast(AddressEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json));
        }
        if (clazz.equals(one.credify.storage.b.a.NameEntity.class)) {
            return clazz.cast(NameEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json));
        }
        if (clazz.equals(one.credify.storage.b.a.IdentityEntity.class)) {
            // IdentityEntity receives the update flag, as do Entity and ClaimEntity; these are the
            // only three classes whose proxy call depends on update.
            return clazz.cast(IdentityEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(one.credify.storage.b.a.PhoneEntity.class)) {
            return clazz.cast(PhoneEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json));
        }
        if (clazz.equals(one.credify.storage.b.a.SingleProfileEntity.class)) {
            return clazz.cast(SingleProfileEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json));
        }
        if (clazz.equals(one.credify.storage.b.a.GIIDEntity.class)) {
            return clazz.cast(GIIDEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json));
        }
        if (clazz.equals(one.credify.storage.b.a.Entity.class)) {
            return clazz.cast(EntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(one.credify.storage.a.a.ClaimEntity.class)) {
            return clazz.cast(ClaimEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // Unknown classes throw before any JSON is read.
        throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    /**
     * Creates an object by reading from an Android JsonReader through the matching proxy. The
     * reader is passed to the proxy and read there, and any IOException from it propagates to the
     * caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, io.realm.Realm realm, android.util.JsonReader reader)
        throws java.io.IOException {
        // The class check comes first, so a rejected class fails before anything is read from the
        // reader.
        io.realm.internal.RealmProxyMediator.checkClass(clazz);
        if (clazz.equals(one.credify.storage.b.a.AddressEntity.class)) {
            return clazz.cast(AddressEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(one.credify.storage.b.a.NameEntity.class)) {
            return clazz.cast(NameEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(one.credify.storage.b.a.IdentityEntity.class)) {
            return clazz.cast(IdentityEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(one.credify.storage.b.a.PhoneEntity.class)) {
            return clazz.cast(PhoneEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(one.credify.storage.b.a.SingleProfileEntity.class)) {
            return clazz.cast(SingleProfileEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(one.credify.storage.b.a.GIIDEntity.class)) {
            return clazz.cast(GIIDEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(one.credify.storage.b.a.Entity.class)) {
            return clazz.cast(EntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(one.credify.storage.a.a.ClaimEntity.class)) {
            return clazz.cast(ClaimEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    /**
     * Makes a detached copy of a stored object through the proxy's createDetachedCopy. The
     * starting depth is 0, and maxDepth and the cache are passed through so the proxy decides how
     * far linked objects are followed.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, java.util.Map<io.realm.RealmModel, io.realm.internal.RealmObjectProxy.CacheData<io.realm.RealmModel>> cache) {
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();
        if (clazz.equals(one.credify.storage.b.a.AddressEntity.class)) {
            // 0 is the current depth of the object being copied, so a maxDepth of 0 limits the
            // copy to the starting object's own level.
            return clazz.cast(AddressEntityRealmProxy.createDetachedCopy((one.credify.storage.b.a.AddressEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(one.credify.storage.b.a.NameEntity.class)) {
            return clazz.cast(NameEntityRealmProxy.createDetachedCopy((one.credify.storage.b.a.NameEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(one.credify.storage.b.a.IdentityEntity.class)) {
            return clazz.cast(IdentityEntityRealmProxy.createDetachedCopy((one.credify.storage.b.a.IdentityEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(one.credify.storage.b.a.PhoneEntity.class)) {
            return clazz.cast(PhoneEntityRealmProxy.createDetachedCopy((one.credify.storage.b.a.PhoneEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(one.credify.storage.b.a.SingleProfileEntity.class)) {
            return clazz.cast(SingleProfileEntityRealmProxy.createDetachedCopy((one.credify.storage.b.a.SingleProfileEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(one.credify.storage.b.a.GIIDEntity.class)) {
            return clazz.cast(GIIDEntityRealmProxy.createDetachedCopy((one.credify.storage.b.a.GIIDEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(one.credify.storage.b.a.Entity.class)) {
            return clazz.cast(EntityRealmProxy.createDetachedCopy((one.credify.storage.b.a.Entity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(one.credify.storage.a.a.ClaimEntity.class)) {
            return clazz.cast(ClaimEntityRealmProxy.createDetachedCopy((one.credify.storage.a.a.ClaimEntity) realmObject, 0, maxDepth, cache));
        }
        // Thrown when the resolved superclass is not one of the eight model classes.
        throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    /**
     * Reports whether a model class is embedded. Each of the eight classes returns false, and a
     * class outside the module throws instead of returning false, so false always means a known,
     * non-embedded class.
     */
    @Override
    public boolean isEmbedded(Class<? extends RealmModel> clazz) {
        if (clazz.equals(one.credify.storage.b.a.AddressEntity.class)) {
            return false;
        }
        if (clazz.equals(one.credify.storage.b.a.NameEntity.class)) {
            return false;
        }
        if (clazz.equals(one.credify.storage.b.a.IdentityEntity.class)) {
            return false;
        }
        if (clazz.equals(one.credify.storage.b.a.PhoneEntity.class)) {
            return false;
        }
        if (clazz.equals(one.credify.storage.b.a.SingleProfileEntity.class)) {
            return false;
        }
        if (clazz.equals(one.credify.storage.b.a.GIIDEntity.class)) {
            return false;
        }
        if (clazz.equals(one.credify.storage.b.a.Entity.class)) {
            return false;
        }
        if (clazz.equals(one.credify.storage.a.a.ClaimEntity.class)) {
            return false;
        }
        throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    /**
     * Updates an embedded object under a managed parent. Because no class in this module is
     * embedded, as isEmbedded also reports, every known parent class leads to the not-embedded
     * exception, and there is no path that performs an update.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(io.realm.Realm realm, E unmanagedSource, E managedParent, java.util.Map<io.realm.RealmModel, io.realm.internal.RealmObjectProxy> cache, java.util.Set<io.realm.ImportFlag> flags) {
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) managedParent.getClass().getSuperclass();
        if (clazz.equals(one.credify.storage.b.a.AddressEntity.class)) {
            // Each known class throws with a fully qualified class name string that appears in the
            // exception; the text is a literal and is not derived from clazz.
            throw io.realm.internal.RealmProxyMediator.getNotEmbeddedClassException("one.credify.storage.entity.model.AddressEntity");
        }
        if (clazz.equals(one.credify.storage.b.a.NameEntity.class)) {
            throw io.realm.internal.RealmProxyMediator.getNotEmbeddedClassException("one.credify.storage.entity.model.NameEntity");
        }
        if (clazz.equals(one.credify.storage.b.a.IdentityEntity.class)) {
            throw io.realm.internal.RealmProxyMediator.getNotEmbeddedClassException("one.credify.storage.entity.model.IdentityEntity");
        }
        if (clazz.equals(one.credify.storage.b.a.PhoneEntity.class)) {
            throw io.realm.internal.RealmProxyMediator.getNotEmbeddedClassException("one.credify.storage.entity.model.PhoneEntity");
        }
        if (clazz.equals(one.credify.storage.b.a.SingleProfileEntity.class)) {
            throw io.realm.internal.RealmProxyMediator.getNotEmbeddedClassException("one.credify.storage.entity.model.SingleProfileEntity");
        }
        if (clazz.equals(one.credify.storage.b.a.GIIDEntity.class)) {
            throw io.realm.internal.RealmProxyMediator.getNotEmbeddedClassException("one.credify.storage.entity.model.GIIDEntity");
        }
        if (clazz.equals(one.credify.storage.b.a.Entity.class)) {
            throw io.realm.internal.RealmProxyMediator.getNotEmbeddedClassException("one.credify.storage.entity.model.Entity");
        }
        if (clazz.equals(one.credify.storage.a.a.ClaimEntity.class)) {
            throw io.realm.internal.RealmProxyMediator.getNotEmbeddedClassException("one.credify.storage.claim.model.ClaimEntity");
        }
        // Reached only when the parent's superclass is not one of the eight model classes.
        throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    /**
     * Returns a constant true with no computation; the value is the same for every call and every
     * model class.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
