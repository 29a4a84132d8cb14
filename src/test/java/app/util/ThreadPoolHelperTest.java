/*
 * Checks that ThreadPoolHelper's normal pool runs tasks serially. Five tasks each record their
 * index and thread name, a latch waits up to 5 s for all of them, and the list must read 0 to 4,
 * each on thread my-normal_0.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolHelperTest {

    @Test
    public void normalPoolRunsTasksOneAtATimeInOrderOnItsNamedThread() throws Exception {
        // Synchronized because the pool thread adds while the test thread reads.
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(5);
        for (int i = 0; i < 5; i++) {
            int n = i;
            ThreadPoolHelper.getInstance().executeNormal(() -> {
                seen.add(n + "@" + Thread.currentThread().getName());
                done.countDown();
            });
        }
        // await returns false on timeout, so a stuck pool fails the test instead of hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        for (int i = 0; i < 5; i++) {
            // The order and the single thread name together show one worker taking tasks in
            // submission order.
            assertEquals(i + "@my-normal_0", seen.get(i));
        }
    }
}
