// Stands in for the ANR-WatchDog library's ANRError (com.github.anrwatchdog.ANRError).
package com.model.watchdog;

import android.os.Looper;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * An "Application Not Responding" error whose cause chain holds the stack traces of the main
 * thread (first) and, for New, of the other threads whose names start with the given prefix.
 */
public class ANRError extends Error {

    /** How long the main thread did not answer, in ms. */
    public final long duration;

    public ANRError(ThreadStack stack, long duration) {
        super("Application Not Responding for at least " + duration + " ms.", stack);
        this.duration = duration;
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[]{});
        return this;
    }

    /** One thread's name and stack, chained to the next thread's. */
    public static class ThreadStack extends Throwable {

        public ThreadStack(String name, StackTraceElement[] trace, ThreadStack next) {
            super(name, next);
            setStackTrace(trace);
        }

        @Override
        public synchronized Throwable fillInStackTrace() {
            setStackTrace(new StackTraceElement[]{});
            return this;
        }
    }

    public static ANRError New(long duration, String prefix, boolean logThreadsWithoutStackTrace) {
        final Thread mainThread = Looper.getMainLooper().getThread();
        Map<Thread, StackTraceElement[]> stacks = new TreeMap<>(new Comparator<Thread>() {
            @Override
            public int compare(Thread a, Thread b) {
                if (a == b) return 0;
                if (a == mainThread) return 1;
                if (b == mainThread) return -1;
                return b.getName().compareTo(a.getName());
            }
        });
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            if (thread == mainThread || (thread.getName().startsWith(prefix)
                    && (logThreadsWithoutStackTrace || entry.getValue().length > 0))) {
                stacks.put(thread, entry.getValue());
            }
        }
        // The main thread must be there even if getAllStackTraces missed it.
        if (!stacks.containsKey(mainThread)) {
            stacks.put(mainThread, mainThread.getStackTrace());
        }
        ThreadStack chain = null;
        // Sorted with the main thread last, so it ends up first in the chain.
        for (Map.Entry<Thread, StackTraceElement[]> entry : stacks.entrySet()) {
            chain = new ThreadStack(entry.getKey().getName() + " (state = " + entry.getKey().getState() + ")",
                    entry.getValue(), chain);
        }
        return new ANRError(chain, duration);
    }

    public static ANRError NewMainOnly(long duration) {
        Thread mainThread = Looper.getMainLooper().getThread();
        return new ANRError(new ThreadStack(mainThread.getName() + " (state = " + mainThread.getState() + ")",
                mainThread.getStackTrace(), null), duration);
    }
}
