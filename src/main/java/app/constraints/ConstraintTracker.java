/*
 * Keeps a set of listeners for one observed condition, starting tracking when the first listener
 * arrives and stopping it when the last one leaves. Subclasses supply getInitialState,
 * startTracking and stopTracking, and push new values through setState. All listener and state
 * changes happen under mLock. Change notifications are delivered on the TaskExecutor's main-thread
 * executor.
 */
package app.constraints;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class ConstraintTracker {
    private static final String TAG = Logger.tagWithPrefix("ConstraintTracker");
    protected final Context mAppContext;
    private final Object mLock = new Object();
    /**
     * LinkedHashSet keeps insertion order, so notifications follow registration order, and a
     * listener added twice is held once.
     */
    private final Set<ConstraintListener> mListeners = new LinkedHashSet();
    Object mCurrentState;
    protected final TaskExecutor mTaskExecutor;

    ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        // Holding the application context rather than the given one keeps the tracker from pinning
        // a shorter-lived context.
        this.mAppContext = context.getApplicationContext();
        this.mTaskExecutor = taskExecutor;
    }

    public void addListener(ConstraintListener constraintListener) {
        synchronized (this.mLock) {
            boolean added = this.mListeners.add(constraintListener);
            if (added) {
                // Only the first listener triggers reading the initial state and starting
                // tracking, with getInitialState called before startTracking; later listeners get
                // the cached value.
                if (this.mListeners.size() == 1) {
                    this.mCurrentState = this.getInitialState();
                    Logger.get().debug(ConstraintTracker.TAG, String.format("%s: initial state = %s", getClass().getSimpleName(), this.mCurrentState));
                    this.startTracking();
                }
                // The new listener is called synchronously on the caller's thread while mLock is
                // held, unlike the main-thread delivery in setState.
                constraintListener.onConstraintChanged(this.mCurrentState);
            }
            return;
        }
    }

    public abstract Object getInitialState();

    public void removeListener(ConstraintListener constraintListener) {
        synchronized (this.mLock) {
            boolean removed = this.mListeners.remove(constraintListener);
            // Removing a listener that was never added does nothing; stopTracking runs only when
            // this removal empties the set.
            if (removed && this.mListeners.isEmpty()) {
                this.stopTracking();
            }
            return;
        }
    }

    public void setState(final Object state) {
        synchronized (this.mLock) {
            final List arrayList;
            // Same reference (including null to null) or an equal value returns without notifying.
            // A null state replacing a non-null one still goes through.
            if (this.mCurrentState == state) return;
            if ((this.mCurrentState != null) && (this.mCurrentState.equals(state))) return;
            this.mCurrentState = state;
            // The copy lets the main-thread loop run unaffected by later add or remove calls.
            arrayList = new ArrayList(this.mListeners);
            this.mTaskExecutor.getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Iterator<ConstraintListener> iterator = arrayList.iterator();
                    while (iterator.hasNext()) {
                        // This reads mCurrentState when the runnable runs, outside mLock, so
                        // listeners see the newest value, which can differ from state if another
                        // setState ran in between.
                        iterator.next().onConstraintChanged(ConstraintTracker.this.mCurrentState);
                    }
                }
            });
            return;
        }
    }

    public abstract void startTracking();

    public abstract void stopTracking();
}
