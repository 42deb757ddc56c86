/*
 * Initializes, once per class load, a table indexed by IdType ordinal in which only
 * DRIVERS_LICENSE maps to case 1 and every other slot reads 0. The public field holds this table.
 * Around it, the initializer fills local FieldMode and FieldKey arrays at fixed positions, each
 * store guarded by a catch of NoSuchFieldError.
 */
package app.idcard.rules;

import com.syrono.model.IdType;

import app.rules.FieldKey;
import app.rules.FieldMode;

/**
 * Switch lookup tables for {@link FieldMode}, {@link IdType} and {@link FieldKey} ordinals.
 */
public abstract class CaptureSwitchMap {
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
        // The size comes from IdType.values(), so adding IdType constants grows the table and
        // leaves the new slots at 0.
        int[] idTypeMap = new int[IdType.values().length];
        try {
            // If DRIVERS_LICENSE is absent at runtime, the catch leaves the table all zeros and
            // the class still loads.
            idTypeMap[IdType.DRIVERS_LICENSE.ordinal()] = 1;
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
            fieldMap[5] = 4;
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
            fieldMap[7] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
