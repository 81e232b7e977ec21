/*
 * Stand-in for DBFlow 3's BaseContentProvider
 * (com.raizlabs.android.dbflow.runtime.BaseContentProvider): only the PropertyConverter type the
 * generated *_Table classes declare; no content provider is served.
 */
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Holder of the PropertyConverter interface.
 */
public abstract class BaseContentProvider {

    /**
     * Turns a column name into its property.
     */
    public interface PropertyConverter {

        IProperty fromName(String name);
    }
}
