/*
 * Stand-in for DBFlow 3's SQLCondition (com.raizlabs.android.dbflow.sql.language.SQLCondition):
 * what where(...) accepts.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A piece of WHERE text whose values are "?" placeholders; the values go to args, in order.
 */
public interface SQLCondition {

    void appendConditionToQuery(StringBuilder query, List<String> args);
}
