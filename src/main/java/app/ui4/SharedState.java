/*
 * Holds static state for the whole process: one snapshot-observable list created when the class
 * loads, and two strings that stay null until something assigns them.
 */
package app.ui4;

import androidx.compose.runtime.snapshots.SnapshotStateList;

public abstract class SharedState {

    public static final SnapshotStateList defaultSettings = new SnapshotStateList();
    public static String userName;
    public static String appVersion;

}
