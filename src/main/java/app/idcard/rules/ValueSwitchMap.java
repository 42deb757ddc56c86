/*
 * Initializes a table indexed by IdType ordinal where only GOVERNMENT_ID maps to case 1, so
 * DRIVERS_LICENSE, PASSPORT and any other constant read 0. The stored table has the same content
 * as the one IdTypeSwitchMap holds, and it differs from CaptureSwitchMap's table only in that key.
 */
package app.idcard.rules;

import com.syrono.model.IdType;

import app.rules.FieldKey;
import app.rules.FieldMode;

/**
 * Switch lookup tables for {@link FieldMode}, {@link IdType} and {@link FieldKey} ordinals.
 */
public abstract class ValueSwitchMap {
    public static final int[] $SwitchMap$types$ValueSource;

    static {
        // This table is built but never stored
        int[] sourceMap = new int[FieldMode.values().length];
        try {
            sourceMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FieldMode source = FieldMode.CONSTANT;
            sourceMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        // The length follows IdType.values() at runtime, so the table always covers every ordinal
        // and a lookup by any IdType ordinal stays in range.
        int[] idTypeMap = new int[IdType.values().length];
        try {
            // If GOVERNMENT_ID is missing at runtime, the NoSuchFieldError is caught, every slot
            // stays 0 and the class still initializes.
            idTypeMap[IdType.GOVERNMENT_ID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$types$ValueSource = idTypeMap;
        // This table is built but never stored
        int[] fieldMap = new int[FieldKey.values().length];
        try {
            fieldMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FieldKey type = FieldKey.ID;
            fieldMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FieldKey type = FieldKey.ID;
            fieldMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            FieldKey type = FieldKey.ID;
            fieldMap[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            FieldKey type = FieldKey.ID;
            fieldMap[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            FieldKey type = FieldKey.ID;
            fieldMap[6] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            FieldKey type = FieldKey.ID;
            fieldMap[7] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            FieldKey type = FieldKey.ID;
            fieldMap[8] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            FieldKey type = FieldKey.ID;
            fieldMap[9] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            FieldKey type = FieldKey.ID;
            fieldMap[10] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
