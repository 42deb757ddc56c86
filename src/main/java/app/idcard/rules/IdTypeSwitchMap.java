/*
 * Holds one table indexed by IdType ordinal with case 1 for GOVERNMENT_ID and 0 everywhere else,
 * the same content that ValueSwitchMap stores. The initializer then fills a local FieldKey array
 * at fixed slots, each store guarded by a read of FieldKey.ID.
 */
package app.idcard.rules;

import com.syrono.model.IdType;

import app.rules.FieldKey;

/**
 * Switch lookup tables for {@link IdType} and {@link FieldKey} ordinals.
 */
public abstract class IdTypeSwitchMap {
    public static final int[] $SwitchMap$com$syrono$model$IdType;

    static {
        // The size comes from IdType.values(), so every ordinal present at runtime has a slot.
        int[] idTypeMap = new int[IdType.values().length];
        try {
            // If GOVERNMENT_ID is missing at runtime, the caught NoSuchFieldError leaves the table
            // all zeros, so a lookup for any IdType yields 0.
            idTypeMap[IdType.GOVERNMENT_ID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrono$model$IdType = idTypeMap;
        // This table is built but never stored
        int[] fieldMap = new int[FieldKey.values().length];
        try {
            fieldMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FieldKey type = FieldKey.ID;
            fieldMap[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FieldKey type = FieldKey.ID;
            fieldMap[5] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            FieldKey type = FieldKey.ID;
            fieldMap[7] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            FieldKey type = FieldKey.ID;
            fieldMap[9] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            FieldKey type = FieldKey.ID;
            fieldMap[10] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            FieldKey type = FieldKey.ID;
            fieldMap[0] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
