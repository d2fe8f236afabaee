/*
 * Each action is posted as a Runnable to the main looper's Handler with its worker as token;
 * unlike RxAndroid, no plugin hook can replace the scheduler.
 */
package rx.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Stand-in for RxAndroid's AndroidSchedulers (served only as an Android archive): mainThread() runs actions through a
 * Handler on the main looper, now or delayed; unsubscribing removes them.
 */
public final class AndroidSchedulers {
    private static HandlerScheduler mainThread;

    private AndroidSchedulers() {
    }

    public static synchronized Scheduler mainThread() {
        Looper main = Looper.getMainLooper();
        if (mainThread == null || mainThread.handler.getLooper() != main) {
            mainThread = new HandlerScheduler(new Handler(main));
        }
        return mainThread;
    }

    static final class HandlerScheduler extends Scheduler {
        final Handler handler;

        HandlerScheduler(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Worker createWorker() {
            return new HandlerWorker(handler);
        }
    }

    static final class HandlerWorker extends Scheduler.Worker {
        private final Handler handler;
        private volatile boolean unsubscribed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Subscription schedule(Action0 action) {
            return schedule(action, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public Subscription schedule(final Action0 action, long delayTime, TimeUnit unit) {
            if (unsubscribed) {
                return Subscriptions.unsubscribed();
            }
            Task task = new Task(action);
            // The worker is the token, so unsubscribing the worker removes all its tasks at once.
            handler.postDelayed(task, this, unit.toMillis(delayTime));
            return task;
        }

        @Override
        public void unsubscribe() {
            unsubscribed = true;
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isUnsubscribed() {
            return unsubscribed;
        }

        final class Task implements Runnable, Subscription {
            private final Action0 action;
            private volatile boolean cancelled;

            Task(Action0 action) {
                this.action = action;
            }

            @Override
            public void run() {
                if (!cancelled && !unsubscribed) {
                    // An exception from the action escapes straight into the Handler, unlike
                    // RxAndroid, which first reports it to the RxJava plugin error handler.
                    action.call();
                }
            }

            @Override
            public void unsubscribe() {
                cancelled = true;
                handler.removeCallbacks(this);
            }

            @Override
            public boolean isUnsubscribed() {
                return cancelled || unsubscribed;
            }
        }
    }
}
