/*
 * Provides two lazily created single-thread executors, one for ordinary work and one for longer
 * work. Each has an unbounded queue, so tasks on one executor run one at a time in submission
 * order while the other executor runs independently. Threads come from NamedThreadFactory and
 * carry the pool prefix plus a counter.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolHelper {

    /**
     * Created on the first executeNormal call and not shut down by this class.
     */
    public ExecutorService normalExecutor;

    public ExecutorService moreTimeExecutor;

    public static ThreadPoolHelper instance;


    public ThreadPoolHelper(){

    }

    public static ThreadPoolHelper getInstance(){
        if (instance == null){
            synchronized (ThreadPoolHelper.class){
                if (instance == null){
                    instance = new ThreadPoolHelper();
                }
            }
        }
        return instance;
    }

    /**
     * With core and maximum size both 1 and an unbounded LinkedBlockingQueue, execute never
     * rejects for lack of capacity, and a slow task delays every task queued behind it. The zero
     * keep-alive has no effect, because core threads do not time out by default.
     */
    public void executeNormal(Runnable runnable){
        if (normalExecutor == null) {
            normalExecutor = new ThreadPoolExecutor(1, //核心线程数
                    1, //最大线程数
                    0, //存活时间
                    TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>(),//任务队列
                    new NamedThreadFactory("my-normal"));//给线程命名
        }
        normalExecutor.execute(runnable);
    }

    /**
     * Has its own queue, so long tasks here do not hold up executeNormal work.
     */
    public void executeMoreTime(Runnable runnable){
        if (moreTimeExecutor == null) {
            moreTimeExecutor = new ThreadPoolExecutor(1, //核心线程数
                    1, //最大线程数
                    0, //存活时间
                    TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>(),//任务队列
                    new NamedThreadFactory("my-moretime"));
        }
        moreTimeExecutor.execute(runnable);
    }

    /**
     * Delegates thread creation to the default factory (non-daemon, normal priority, caller's
     * thread group) and only renames the thread. Example: the threads are named "my-normal_0",
     * then "my-normal_1", in creation order.
     */
    public static class NamedThreadFactory implements ThreadFactory {

        public final AtomicInteger threadCounter = new AtomicInteger(0);
        public final ThreadFactory defaultFactory;
        public final String namePrefix;

        public NamedThreadFactory(String poolName) {
            namePrefix = poolName;
            defaultFactory = Executors.defaultThreadFactory();
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = defaultFactory.newThread(r);
            thread.setName(namePrefix + "_" + threadCounter.getAndIncrement());
            return thread;
        }
    }
}
