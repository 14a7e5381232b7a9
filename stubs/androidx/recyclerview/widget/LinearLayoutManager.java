/*
 * Stand-in for androidx LinearLayoutManager (androidx.recyclerview:recyclerview), whose AAR can't run
 * here (BUILD-NOTES.md). Lays the RecyclerView stand-in's rows out vertically, one under another.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
